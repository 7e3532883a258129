package com.bitmovin.player.core.playback

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.time.Duration.Companion.seconds

internal object PlaybackTicker {
    // Emits once per second for as long as it is collected.
    @JvmStatic
    val ticks: Flow<Unit> = flow {
        // The loop never ends by itself; it stops only when the collector's coroutine is
        // cancelled, because delay is a cancellation point.
        while (true) {
            delay(1.seconds)
            emit(Unit)
        }
    }
}
