/*
 * Extension helpers on EventEmitter3 that each emit a PlayerEvent.Warning with a fixed warning
 * code and the caller's message.
 */
package com.bitmovin.player.core.events

import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.event.PlayerEvent

fun EventEmitter3.emitIncorrectApiUsageWarning(message: String) {
    emit(PlayerEvent.Warning(PlayerWarningCode.IncorrectApiUsage, message))
}

fun EventEmitter3.emitFeatureUnsupportedWarning(message: String) {
    emit(PlayerEvent.Warning(PlayerWarningCode.FeatureContextuallyUnsupported, message))
}
