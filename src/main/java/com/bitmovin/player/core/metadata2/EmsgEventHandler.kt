/*
 * Turns the event streams of one source's DASH manifest into MetadataParsed events and schedule
 * entries. A collector started in init watches the store's time-range state. On each distinct
 * state it looks up the source's timeline window, and it goes on only when that window yields a
 * manifest different from the last one handled. emitNewMetadata then builds one Metadata per
 * event, emits only those not emitted on the previous pass, and rebuilds the schedule from the
 * full set. The manifest and emittedMetadata fields carry state between passes, and dispose
 * cancels the collector's scope and forgets the emitted set.
 */
package com.bitmovin.player.core.metadata2

import androidx.media3.exoplayer.dash.manifest.DashManifest

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.metadata.Metadata
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.drm2.MetadataSchedule
import com.bitmovin.player.core.drm2.msToSeconds
import com.bitmovin.player.core.drm2.msToUs
import com.bitmovin.player.core.drm2.secondsToUs
import com.bitmovin.player.core.drm2.usToMs
import com.bitmovin.player.core.events.EventEmitter
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.core.exoplayer.TimelineUtils
import com.bitmovin.player.core.playback2.TimeRangeState
import com.bitmovin.player.core.playback2.isActiveState
import com.bitmovin.player.core.state.SourceStore

import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class EmsgEventHandler(
    scopeProvider: ScopeProvider,
    private val sourceId: String,
    private val store: SourceStore,
    private val eventEmitter: EventEmitter,
    private val exoPlayer: ExoPlayerWrapper,
    private val schedule: MetadataSchedule,
) : Disposable {
    private val scope = scopeProvider.createMainScope()

    /**
     * Last manifest handled. Comparing against it with != means a time-range change that yields an
     * equal manifest does no work.
     */
    private var manifest: DashManifest? = null
    /**
     * Holds the Metadata built on the previous pass. An equal Metadata built on the next pass is
     * scheduled but not emitted again.
     */
    private var emittedMetadata: Set<Metadata> = setOf()

    init {
        store.state.timeRange.asFlow()
            .distinctUntilChanged()
            .onEach { state ->
                with(EmsgConverter) {
                    // Only a manifest that differs from the last handled one is processed
                    val newManifest = TimelineUtils.findWindowForSource(exoPlayer.currentTimeline, sourceId)
                        ?.toManifest()
                        ?.takeIf { manifest != it }
                        ?: return@onEach
                    manifest = newManifest
                    emitNewMetadata(newManifest, state)
                }
            }.launchIn(scope)
    }

    override fun dispose() {
        scope.cancel()
        emittedMetadata = setOf()
    }

    private fun emitNewMetadata(manifest: DashManifest, state: TimeRangeState) {
        var metadata: Set<Metadata> = setOf()

        with(EmsgConverter) {
            manifest.getPeriods().forEach { period ->
                period.eventStreams.forEach { eventUs ->
                    eventUs.presentationTimesUs.zip(eventUs.events).forEach { (presenatationTime, event) ->
                        var startTimeMs = presenatationTime.usToMs() + period.b
                        if (state.isActiveState()) {
                            startTimeMs += manifest.a
                        }
                        val meta = Metadata(
                            listOf(event.toEventMessage()),
                            startTimeMs.msToSeconds(),
                        )

                        // Every event joins the new set whether or not it was emitted before, so
                        // the schedule below receives all of them.
                        metadata = metadata + meta
                        if (!emittedMetadata.contains(meta)) {
                            eventEmitter.emit(SourceEvent.MetadataParsed(meta, "EMSG"))
                        }
                    }
                }
            }
        }

        // Replaced rather than merged, so metadata missing from this manifest drops out and would
        // be emitted again if a later manifest brings it back.
        emittedMetadata = metadata

        scheduleMetadata(metadata.toList())
    }

    private fun scheduleMetadata(metadata: List<Metadata>) {
        // Clearing first leaves the schedule holding only the latest manifest's events.
        this.schedule.clear()
        metadata.forEach { meta ->
            with(EmsgConverter) {
                // The duration is read from the first event message only, and a null duration is
                // scheduled as 0.
                meta.getEventMessages().firstOrNull()?.durationMs.let { durationMs ->
                    schedule.add(
                        MetadataHolder(meta, "EMSG"),
                        meta.startTime.secondsToUs(),
                        durationMs?.msToUs() ?: 0,
                    )
                }
            }
        }
    }
}
