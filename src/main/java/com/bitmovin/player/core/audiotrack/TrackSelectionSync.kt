/*
 * Makes the track selector recompute its selection whenever the source store's selected audio or
 * selected subtitle changes.
 */
package com.bitmovin.player.core.audiotrack

import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.state.SourceStore2
import com.bitmovin.player.core.trackselection.BitmovinTrackSelector
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class TrackSelectionSync(
    private val store: SourceStore2,
    private val trackSelector: BitmovinTrackSelector,
    scopeProvider: ScopeProvider,
) : Disposable {
    private val scope = scopeProvider.createMainScope()

    init {
        scope.launch {
            // combine waits until both flows have emitted once, then emits on every change to
            // either, so invalidation runs once at start as well.
            combine(
                store.trackState().selectedAudio().asFlow(),
                store.trackState().selectedSubtitle().asFlow(),
            ) {
                // Only the change of either value matters,
                // so this is intentionally empty
            }.collect {
                // The combined value is Unit, so only the timing of each emission is used.
                trackSelector.invalidateSelection()
            }
        }
    }

    override fun dispose() {
        // Stops the combined collection, so later track changes no longer invalidate the
        // selection.
        scope.cancel()
    }
}
