/*
 * Reports player-level errors as PlayerEvent.Error events through the given emitter. reportError
 * looks up the localized text for the code, fills its {{n}} placeholders from the replacements,
 * and then hands the event to emitError. Every PlayerErrorCode maps to a bundled string, so that
 * text comes from a resource. emitError and emitWarning pass events that are already built to the
 * emitter unchanged.
 */
package com.bitmovin.player.core.diagnostics

import android.content.Context
import com.bitmovin.player.api.deficiency.DeficiencyCode
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.events.PlayerEventEmitter

internal class PlayerDiagnosticsImpl(
    private val context: Context,
    private val emitter: PlayerEventEmitter,
) : DeficiencyService {
    override fun reportError(
        errorCode: PlayerErrorCode,
        data: Any?,
        vararg replacements: String,
    ) {
        emitError(
            PlayerEvent.Error(
                code = errorCode,
                message = resolveMessage(context, errorCode, *replacements),
                data = data,
            ),
        )
    }

    override fun emitError(errorEvent: PlayerEvent.Error) {
        emitter.emit(errorEvent)
    }

    override fun emitWarning(warningEvent: PlayerEvent.Warning) {
        emitter.emit(warningEvent)
    }

    private fun resolveMessage(
        context: Context,
        code: DeficiencyCode,
        vararg replacements: String,
    ): String = DeficiencyMessageFormatter.resolveMessage(context, code, *replacements)
}
