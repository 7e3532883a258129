/*
 * Watches the connection state and follows the source's audio quality while the state is
 * Disconnected. When the quality becomes the default audio quality, or matches an auto-selected
 * quality in the current period's selection, it dispatches a TrackFilteredAction for that period's
 * track. All work runs on one main scope, and dispose cancels that scope along with any collection
 * job.
 */
package com.bitmovin.player.core.audio

import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.connection.ConnectionState
import com.bitmovin.player.core.source.TrackMatcher
import com.bitmovin.player.core.state.PlayerActions
import com.bitmovin.player.core.state.SourceStore2
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class AudioQualityTracker(
    private val sourceId: String,
    private val store: SourceStore2,
    scopeProvider: ScopeProvider
) : Disposable {
    private val scope = scopeProvider.createMainScope()
    /**
     * Holds the running audio quality collection, or null before the first disconnect.
     */
    private var connectionJob: Job? = null

    init {
        scope.launch {
            // Audio qualities are only tracked while disconnected
            store.playerState().connectionState().flow().collect { state ->
                when (state) {
                    ConnectionState.Disconnected -> {
                        // Each disconnect replaces any earlier collection job with a fresh one,
                        // which is cancelled on Connected.
                        connectionJob?.cancel()
                        connectionJob = scope.launch { collectAudioQualities() }
                    }

                    ConnectionState.Connected -> {
                        // The cancelled job stays referenced. The next Disconnected cancels it
                        // again, which does nothing, before replacing it.
                        connectionJob?.cancel()
                    }

                    else -> {
                    }
                }
            }
        }
    }

    override fun dispose() {
        scope.cancel()
    }

    private suspend fun collectAudioQualities() {
        store.sourceState().audioQuality().flow().collect { quality ->
            val periodId = store.sourceState().audioSelections().value.keys
                .firstOrNull { id -> TrackMatcher.matches(id, store.sourceState().currentPeriod().value) }
                ?: return@collect
            val selection = store.sourceState().audioSelections().value[periodId] ?: return@collect
            val isDefaultQuality = quality == defaultAudioQuality

            // Dispatches in two cases: the store now reports the default quality, or it reports
            // the selection's own quality while that quality was auto-selected. The
            // selectedDefaultQualityAfterFilter flag tells the two cases apart.
            if (isDefaultQuality || (quality == selection.quality && selection.qualityAutoSelected)) {
                store.dispatch(
                    PlayerActions.TrackFilteredAction(
                        sourceId = sourceId,
                        periodId = periodId,
                        trackSelection = selection.track,
                        selectedQualityBeforeFilter = selection.quality,
                        selectedDefaultQualityAfterFilter = isDefaultQuality
                    )
                )
            }
        }
    }
}
