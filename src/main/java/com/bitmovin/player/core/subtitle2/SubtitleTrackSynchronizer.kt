/*
 * Attaches the shared subtitle track controller to the selected subtitle track of the active
 * source. On each active-source change, the previous collection job is cancelled and a new one
 * collects that source's selected-subtitle flow. Each emission clears the delegate on the previous
 * track and sets it on the new one, when their controllers are DelegatingSubtitleTrackController.
 */
package com.bitmovin.player.core.subtitle2

import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrackController
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.state.PlayerStore
import com.bitmovin.player.core.state.SourceStore
import com.bitmovin.player.core.state.collectActiveSourceId

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Helper class that listens to state changes in order to delegate the controller to the corresponding
 * track.
 */
internal class SubtitleTrackSynchronizer(
    store: PlayerStore,
    scopeProvider: ScopeProvider,
    subtitleTrackController: SubtitleTrackController
) : Disposable {

    private val scope = scopeProvider.createMainScope()

    private var job: Job? = null
    /**
     * Kept so that the next emission can detach the controller from the previously selected track.
     */
    private var activeTrack: SubtitleTrack? = null

    init {
        scope.launch {
            store.playbackState.collectActiveSourceId { currentSourceId ->
                job?.cancel()
                job = scope.launch {
                    val sourceStore = store.getById<SourceStore>(currentSourceId)
                    sourceStore.selectedSubtitleTrack.flow.collect { track ->
                        (activeTrack?.controller as? DelegatingSubtitleTrackController)?.delegate = null
                        (track?.controller as? DelegatingSubtitleTrackController)?.delegate = subtitleTrackController
                        activeTrack = track
                    }
                }
            }
        }
    }

    /**
     * The per-source jobs were launched in this same scope, so they stop here too.
     */
    override fun dispose() {
        scope.cancel()
    }
}
