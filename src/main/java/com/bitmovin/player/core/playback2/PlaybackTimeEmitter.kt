/*
 * Forwards playhead time changes from the player store as TimeChanged events, throttled so that
 * consecutive events differ by at least the configured interval. Collection runs on a main scope
 * from construction until dispose cancels it.
 */
package com.bitmovin.player.core.playback2

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.events.EventEmitter3
import com.bitmovin.player.core.state.PlayerStore
import com.bitmovin.player.core.state.playback.PlayheadMode
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * A class that observes the current playback time and emits it to the player event emitter
 */
internal class PlaybackTimeEmitter(
    scopeProvider: ScopeProvider,
    private val store: PlayerStore,
    playerConfig: PlayerConfig,
    private val eventEmitter: EventEmitter3,
) : Disposable {
    private val scope = scopeProvider.createMainScope()
    private var lastEmittedTime = 0.0
    private val minimumInterval = LatencyUtils.clampLatency(
        playerConfig.tweaksConfig.timeChangedInterval,
    )

    init {
        scope.launch {
            store.playbackState.currentTime.asFlow().collect {
                // Times reported while a seek or time shift is in progress are dropped, so only
                // idle playback produces events.
                if (store.playbackState.playheadMode.value == PlayheadMode.IdlePlayheadMode) {
                    updateCurrentTime(it.toDouble())
                }
            }
        }
    }

    override fun dispose() {
        scope.cancel()
    }

    private fun updateCurrentTime(time: Double) {
        // For example, with an interval of 0.2 and a last emission at 1.0, a time of 1.1 is
        // skipped and 1.25 is emitted; abs also lets backward jumps of that size through.
        if (abs(time - lastEmittedTime) >= minimumInterval) {
            lastEmittedTime = time
            eventEmitter.emit(PlayerEvent.TimeChanged(time))
        }
    }
}
