package com.bitmovin.player.core.diagnostics

import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.events.PlayerEventEmitter

/**
 * Emits a warning that [apiName] has no effect because there is no active playback session.
 */
internal fun PlayerEventEmitter.emitNoActiveSessionWarning(apiName: String) = emit(
    PlayerEvent.Warning(
        code = PlayerWarningCode.IncorrectApiUsage,
        message = "There is no active playback session, therefore $apiName has no effect.",
    ),
)

/**
 * Emits a warning that seeking is only allowed in VoD sources.
 */
internal fun PlayerEventEmitter.emitSeekingNotAllowedWarning() = emit(
    PlayerEvent.Warning(
        code = PlayerWarningCode.IncorrectApiUsage,
        message = "Seeking is only allowed in VoD sources.",
    ),
)
