/*
 * Follows the source's time range and keeps the last seen duration in seconds together with a live
 * flag. Each distinct window is turned into a DurationHolder, and -1.0 marks an unknown duration.
 * An event fires only when a known duration is replaced by a non-live one. dispose cancels the
 * collecting scope.
 */
package com.bitmovin.player.core.playback2

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.events.SourceEventEmitter
import com.bitmovin.player.core.state.SourceStore
import com.bitmovin.player.core.util.toSeconds
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Tracks the latest known duration of the source and emits SourceEvent.DurationChanged when a known
 * duration changes to a new non-live one.
 */
internal class DurationChangeTracker(
    scopeProvider: ScopeProvider,
    private val sourceStore: SourceStore,
    private val eventEmitter: SourceEventEmitter,
): Disposable {

    private val scope = scopeProvider.createMainScope()
    /**
     * The -1.0 sentinel means the first real window is stored without emitting anything.
     */
    private var lastDuration: DurationHolder = DurationHolder(-1.0, false)

    init {
        scope.launch {
            sourceStore
                .state
                .timeRange
                .distinctUntilChanged()
                .collect(::updateLastKnownDuration)
        }
    }

    override fun dispose() {
        scope.cancel()
    }

    private fun updateLastKnownDuration(window: WindowInformation?) {
        // A null window maps to (-1.0, false), the same as the initial unknown state.
        val duration = DurationHolder(
            window?.windowDuration?.toSeconds() ?: -1.0,
            window?.isActiveState() ?: false,
        )

        if (lastDuration == duration) return

        val prev = lastDuration
        lastDuration = duration

        // Example: (30.0, not live) to (45.0, not live) emits 30.0 to 45.0, and (120.0, live) to
        // (3600.0, not live) emits infinity to 3600.0. A change to a live window emits nothing but
        // is still stored.
        if (prev.duration != -1.0 && !duration.isLive) {
            eventEmitter.emit(
                SourceEvent.DurationChanged(
                    if (prev.isLive) Double.POSITIVE_INFINITY else prev.duration,
                    duration.duration,
                )
            )
        }
    }

}
