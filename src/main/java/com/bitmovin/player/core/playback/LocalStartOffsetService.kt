/*
 * Runs two coroutines on a main-thread scope from construction until dispose cancels it. One waits
 * for the first local Play or Playing state and corrects the target latency or applies the start
 * offset by seeking through the time-shift service. The other asks the initial seek handler
 * whether to seek to the start whenever playback state, buffering, window type or the ticker
 * changes.
 */
package com.bitmovin.player.core.playback

import com.bitmovin.player.api.source.SourceOptions
import com.bitmovin.player.api.source.TimelineReferencePoint
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.playback2.ActiveTimeState
import com.bitmovin.player.core.playback2.LiveEdgeTracker
import com.bitmovin.player.core.playback2.LiveSyncController
import com.bitmovin.player.core.playhead.PlaybackState
import com.bitmovin.player.core.playhead.PlayheadMode
import com.bitmovin.player.core.state.PlayerStore
import com.bitmovin.player.core.state.SourceStore
import com.bitmovin.player.core.state.collectInScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import kotlin.math.abs

/** Applies the configured start offset or target latency once local playback starts, and drives the start position handling per active source. */
internal class LocalStartOffsetService(
    private val store: PlayerStore,
    private val sourceProvider: SourceList,
    scopeProvider: ScopeProvider,
    private val timeShiftService: Seekable,
    private val liveEdgeProvider: LiveEdgeTracker,
    private val timeService: LiveSyncController,
    private val startPositionHolder: InitialSeekHandler,
) : Disposable {
    private val scope = scopeProvider.createMainScope("LocalStartOffsetService")

    init {
        scope.launch { applyOnPlay() }
        scope.launch {
            store.playbackState.collectInScope { sourceId ->
                seekToStartWhenReady(sourceId)
            }
        }
    }

    override fun dispose() {
        scope.cancel()
    }

    /**
     * Set only after a successful pass, so the correction runs at most once for the service's
     * lifetime.
     */
    private var offsetApplied = false

    private suspend fun applyOnPlay() {
        store.playbackState.localPlaybackState.flow
            .filter { it == PlaybackState.Play || it == PlaybackState.Playing }
            .filter { !offsetApplied }
            .collect {
                val sourceId = store.playbackState.localActiveSourceId.value
                // If window information is missing, the source is unknown or the window is not an
                // ActiveTimeState, the pass returns without setting offsetApplied, so the next
                // Play or Playing emission retries.
                val activeTime = store.getSourceStore(SourceStore::class, sourceId).windowInformation.value ?: return@collect
                val source = sourceProvider.getSourceByUrl(sourceId) ?: return@collect
                if (activeTime !is ActiveTimeState) return@collect
                applyStartOffset(source, activeTime)
                offsetApplied = true
            }
    }

    private suspend fun seekToStartWhenReady(sourceId: String) {
        val source = sourceProvider.getSourceByUrl(sourceId) ?: return
        val windowInfoState = store.getSourceStore(SourceStore::class, sourceId).windowInformation.flow
        val isActiveTimeState = windowInfoState.map { it is ActiveTimeState }.q()

        // combine runs again whenever any of the four inputs emits, once each has emitted at least
        // once. The playhead mode is read as its current value, so a mode change alone does not
        // trigger a run.
        val triggers = combine(
            store.playbackState.localPlaybackState.flow,
            store.playbackState.isLocallyBuffering.flow,
            isActiveTimeState,
            tickerFlow(),
        ) { state, isBuffering, isActive, _ ->
            startPositionHolder.seekToStartIfNeeded(
                source,
                store.playbackState.localPlayheadMode.value,
                state,
                isBuffering,
                isActive,
            )
        }

        triggers.W { it }.collect { }
    }

    private fun applyStartOffset(source: PlayerSource, activeTime: ActiveTimeState) {
        // A target latency takes precedence. The start offset is used only when there is no target
        // latency and the playhead is Idle.
        val targetLatency = source.liveConfig.targetLatency
        if (targetLatency != null) {
            seekIfLatencyDrifted(targetLatency)
        } else if (store.playbackState.localPlayheadMode.value == PlayheadMode.Idle) {
            val options = source.config.options
            if (options.startOffset != null) {
                applyStartOffsetOption(options, activeTime)
            }
        }
    }

    private fun applyStartOffsetOption(options: SourceOptions, activeTime: ActiveTimeState) {
        val offset = options.startOffset ?: return
        val reference = options.startOffsetTimelineReference ?: TimelineReferencePoint.End
        // Without a reference the offset counts from the live edge. A Start offset is skipped when
        // the window has zero length.
        if (reference == TimelineReferencePoint.Start && activeTime.maxPosition == activeTime.minPosition) return
        seekToOffset(offset, reference)
    }

    private fun seekToOffset(offset: Double, point: TimelineReferencePoint) {
        // Targets lie between maxTimeShift and 0. With maxTimeShift -120, a Start offset of 30
        // gives -90, and an End offset of 5 is clamped to 0.
        val minOffset = liveEdgeProvider.maxTimeShift
        val target = when (point) {
            TimelineReferencePoint.Start -> offset + minOffset
            TimelineReferencePoint.End -> offset
        }
        val clamped = target.coerceIn(minOffset, 0.0)
        timeShiftService.seek(clamped, false)
    }

    private fun seekIfLatencyDrifted(targetLatency: Double) {
        val currentLatency = timeService.latency ?: return
        // With target 3, latency 7 (drift 4) does nothing, while latency 9 (drift 6) seeks to time
        // shift 0.
        if (abs(currentLatency - targetLatency) < 5.0) return
        timeShiftService.seek(0.0, false)
    }
}
