/*
 * Reports the maximum time shift, the current time shift and the live edge offset of the active
 * live source from the player store, the player position and the source's window state. The init
 * block watches playback state. On each source change it clears originalLiveEdgeOffset and waits
 * for that source's first ActiveTimeState. From that state it records the starting offset between
 * the resolved target and the live edge. The getters compare that recorded offset with the live
 * edge offset held in the source store. Every getter returns 0.0 while the active source has no
 * ActiveTimeState.
 */
package com.bitmovin.player.core.playback2

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.drm2.TimeProvider
import com.bitmovin.player.core.drm2.TimeUtils
import com.bitmovin.player.core.drm2.resolvePosition
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.core.playback.SourceList
import com.bitmovin.player.core.state.PlayerActions
import com.bitmovin.player.core.state.PlayerStore
import com.bitmovin.player.core.state.SourceStore
import com.bitmovin.player.core.state.collectInScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

internal class DefaultTimeShiftTracker(
    private val store: PlayerStore,
    private val exoPlayer: ExoPlayerWrapper,
    private val timeProvider: TimeProvider,
    scopeProvider: ScopeProvider,
    private val playerConfig: PlayerConfig,
    private val sourceProvider: SourceList,
): LiveEdgeTracker {

    /**
     * Scope for the playback-state collector; dispose cancels it, which ends all tracking.
     */
    private val scope = scopeProvider.createMainScope()

    /**
     * Looked up afresh on each access, keyed by SourceList's current source rather than the
     * store's active source id.
     */
    private val sourceState
        get() = store.get(SourceStore::class, sourceProvider.getCurrentSource().id)

    private val currentLiveEdge: Double?
        get() = sourceState.liveEdgeOffsetToRealTime.value


    /**
     * Keyed by the store's activeSourceId; null while the window is not yet an ActiveTimeState.
     */
    private val currentSourceActiveState: ActiveTimeState?
        get() = store.get(SourceStore::class, store.playbackState.activeSourceId.value)
            .windowInformation
            .value as? ActiveTimeState

    /**
     * Seconds; null from each source change until that source's first ActiveTimeState arrives.
     */
    private var originalLiveEdgeOffset: Double? = null

    override fun dispose() {
        scope.cancel()
    }

    init {
        scope.launch {
            store.playbackState.collectInScope { sourceId ->
                originalLiveEdgeOffset = null
                collectSourceChanges(store.get(SourceStore::class, sourceId), sourceId)
            }
        }
    }

    override val maxTimeShift: Double
        get() {
            if (!playerConfig.playbackConfig.isTimeShiftEnabled) {
                return 0.0
            }

            val currentSourceState = currentSourceActiveState ?: return 0.0
            val bufferDepth = currentSourceState.bufferDepth

            // Adds the drift since the source started: the recorded offset minus today's live edge
            // offset, or 0 if either is unknown.
            val originalLiveEdge = originalLiveEdgeOffset
            val currentLiveEdge = currentLiveEdge

            val bufferAdjustedOffset = if (originalLiveEdge != null && currentLiveEdge != null) {
                originalLiveEdge - currentLiveEdge
            } else {
                0.0
            }

            val minimumBufferHorizon = sourceProvider.getCurrentSource().config.minTimeShiftBufferDepth
            // Negative seconds, e.g. bufferDepth 60000 and drift 2 give -62; with
            // minTimeShiftBufferDepth -40, -62 is not greater, so -62 is returned.
            val currentTimeShift = -(TimeUtils.toSeconds(bufferDepth) + bufferAdjustedOffset)
            if (currentTimeShift> minimumBufferHorizon) {
                return 0.0
            }
            return currentTimeShift
        }

    override val timeShift: Double
        get() {
            val activeSourceState = currentSourceActiveState ?: return 0.0

            // Player position minus the computed offset, converted to seconds.
            return TimeUtils.toSeconds(exoPlayer.currentPosition - computeOffset(activeSourceState))
        }

    override val liveEdgeOffset: Double
        get() {
            val activeSourceState = currentSourceActiveState ?: return 0.0

            return TimeUtils.toSeconds(computeOffset(activeSourceState))
        }

    /**
     * take(1) means only the first ActiveTimeState of a source sets the offset; later window
     * updates leave it unchanged.
     */
    private suspend fun collectSourceChanges(sourceStore: SourceStore, sourceId: String?) {
        sourceStore.windowInformation.asFlow()
            .filterIsInstance<ActiveTimeState>() // only active states are relevant
            .take(1) // only the first initial state is relevant
            .collect {
                val targetOffset = timeProvider.resolvePosition(it.targetOffset)
                // For example, a target resolving to 100000 with minPosition 40000 and bufferDepth
                // 50000 gives an initial live edge of 90000 and an offset of 10 seconds.
                val initialLiveEdge = it.minPosition + it.bufferDepth
                originalLiveEdgeOffset = TimeUtils.toSeconds(targetOffset - initialLiveEdge)

                // Dispatches the source change with this offset only when the source store has no
                // live edge offset yet.
                if (currentLiveEdge == null) {
                    store.dispatch(PlayerActions.SourceChangedAction(sourceId, originalLiveEdgeOffset))
                }
            }
    }

    /**
     * Milliseconds. With a live edge offset: resolved target minus that offset and minPosition,
     * e.g. 100000 - 5000 - 40000 = 55000. Without one, bufferDepth is used.
     */
    private fun computeOffset(sourceState: ActiveTimeState): Long {
        val liveEdge = currentLiveEdge
        return if (liveEdge != null) {
            timeProvider.resolvePosition(sourceState.targetOffset) - TimeUtils.toMillis(liveEdge) - sourceState.minPosition
        } else {
            sourceState.bufferDepth
        }
    }
}
