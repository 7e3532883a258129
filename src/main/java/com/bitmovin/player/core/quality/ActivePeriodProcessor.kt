/*
 * Emits a PeriodChanged source event whenever playback of a DASH source moves to a different
 * playlist period. The constructor starts collecting on a main scope, but only for DASH sources.
 * The collected flow combines the playing-period state with distinct timeline-state changes, so a
 * period that could not be resolved earlier is tried again when the timeline updates.
 * currentPeriod is the only state: it holds the last announced uid and manifest period id, which
 * the next event reports as the previous period. dispose cancels the scope, which ends collection.
 */
package com.bitmovin.player.core.quality

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.event.data.PeriodData
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.events.EventEmitter4
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.core.exoplayer.TimelineUtils
import com.bitmovin.player.core.playback.SourceList
import com.bitmovin.player.core.source.PeriodUid.PlaylistUid
import com.bitmovin.player.core.state.SourceStore2
import androidx.media3.exoplayer.dash.manifest.DashManifest
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

internal class ActivePeriodProcessor(
    private val sourceId: String,
    scopeProvider: ScopeProvider,
    sourceProvider: SourceList,
    private val store: SourceStore2,
    private val eventEmitter: EventEmitter4,
    private val exoPlayer: ExoPlayerWrapper,
) : Disposable {

    private val scope = scopeProvider.createMainScope("ActivePeriodProcessor")
    /**
     * Null until the first period is announced, so the first PeriodChanged carries a null previous
     * period.
     */
    private var currentPeriod: PeriodHolder? = null

    init {
        if (sourceProvider.getSourceById(sourceId).config.type == SourceType.Dash) {
            // Non-DASH sources never start collecting and never get this event.
            scope.launch { collectPeriods() }
        }
    }

    private suspend fun collectPeriods() {
        // The playing period is re-checked whenever the timeline state changes
        val activePeriod = PeriodFlow(store.sourceState().playingPeriod().flow()).combine(
            store.sourceState().timelineState().flow().distinctUntilChanged()
        ) { period, _ -> period }
        activePeriod.collect { nextPeriod ->
            if (nextPeriod == currentPeriod?.uid) return@collect

            val timeline = exoPlayer.getCurrentTimeline()
            val window = TimelineUtils.getWindowForSource(timeline, sourceId)
            // None of the early returns changes currentPeriod, so the same uid is tried again on
            // the next emission.
            if (window.k) return@collect
            val manifest = window.d as? DashManifest ?: return@collect

            val newPeriodIndex = PeriodIndexResolver.resolvePeriodIndex(timeline, nextPeriod, sourceId) ?: return@collect
            // The event reports the manifest's own period id, not the playlist uid.
            val nextPeriodId = manifest.getPeriod(newPeriodIndex).id
            val previous = currentPeriod?.let { PeriodData(it.manifestPeriodId) }
            val current = PeriodData(nextPeriodId)

            eventEmitter.emit(SourceEvent.PeriodChanged(previous, current))
            // Updated only after the emit, so the previous value read above is still the old
            // period when the event is built.
            currentPeriod = PeriodHolder(nextPeriod, nextPeriodId)
        }
    }

    override fun dispose() {
        scope.cancel()
    }
}

// Passes on only the values that are playlist period uids
private class PeriodFlow(
    private val upstream: Flow<Any?>
) : Flow<PlaylistUid> {
    /**
     * Null and non-playlist values emit nothing; combine therefore keeps the last playlist uid and
     * emits nothing until the first one arrives.
     */
    override suspend fun collect(collector: FlowCollector<PlaylistUid>) {
        upstream.collect { value ->
            if (value is PlaylistUid) {
                collector.emit(value)
            }
        }
    }
}
