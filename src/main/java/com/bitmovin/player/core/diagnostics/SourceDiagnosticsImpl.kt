/*
 * Reports source-level errors and warnings as SourceEvent.Error and SourceEvent.Warning through
 * the given emitter. reportError and reportWarning look up a localized message for the code, fill
 * its {{n}} placeholders from the replacements, and pass the built event to emitError or
 * emitWarning, which emit it unchanged. Source codes without a bundled string, such as
 * SourceWarningCode.General, produce events with an empty message.
 */
package com.bitmovin.player.core.diagnostics

import android.content.Context
import com.bitmovin.player.api.deficiency.DeficiencyCode
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.core.events.SourceEventEmitter

internal class SourceDiagnosticsImpl(
    private val context: Context,
    private val emitter: SourceEventEmitter,
) : SourceDeficiencyService {
    override fun reportError(
        errorCode: SourceErrorCode,
        data: Any?,
        vararg replacements: String,
    ) {
        emitError(
            SourceEvent.Error(
                code = errorCode,
                message = resolveMessage(context, errorCode, *replacements),
                data = data,
            ),
        )
    }

    /**
     * Unlike the other emit and report methods here, this one is not an override, so callers can
     * reach it only through the SourceDiagnosticsImpl type.
     */
    fun emitError(errorEvent: SourceEvent.Error) {
        emitter.emit(errorEvent)
    }

    override fun reportWarning(
        warningCode: SourceWarningCode,
        vararg replacements: String,
    ) {
        emitWarning(
            SourceEvent.Warning(
                code = warningCode,
                message = resolveMessage(context, warningCode, *replacements),
            ),
        )
    }

    override fun emitWarning(warningEvent: SourceEvent.Warning) {
        emitter.emit(warningEvent)
    }

    private fun resolveMessage(
        context: Context,
        code: DeficiencyCode,
        vararg replacements: String,
    ): String = DeficiencyMessageFormatter.resolveMessage(context, code, *replacements)
}
