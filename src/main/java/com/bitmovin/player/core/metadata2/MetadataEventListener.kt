/*
 * Turns raw player metadata into Metadata objects and emits them as player-level Metadata events
 * or as source-level MetadataParsed events. onMetadata handles metadata arriving during playback:
 * it finds the source through the event's timeline and falls back to the store's current playback
 * position. onSourceEvent handles metadata reported through the SourceCallback: it finds the
 * source by window index and falls back to -1.0. Both paths build the object in createMetadata and
 * drop results that are null or have no SCTE type.
 */
package com.bitmovin.player.core.metadata2

import M0.F_2
import androidx.media3.common.C
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.MediaSource
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.metadata.Metadata
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.events.EventEmitter
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.core.exoplayer.MediaItemSourceIds
import com.bitmovin.player.core.exoplayer.TimelineUtils
import com.bitmovin.player.core.media.metadata.MetadataConverter
import com.bitmovin.player.core.media.metadata.SourceCallback
import com.bitmovin.player.core.period.PeriodUid
import com.bitmovin.player.core.playback.PlayerSource
import com.bitmovin.player.core.playback.SourceList
import com.bitmovin.player.core.state.PlayerStore
import com.bitmovin.player.core.util.TimeUtils
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class MetadataEventListener(
    scopeProvider: ScopeProvider,
    private val store: PlayerStore,
    private val sourceProvider: SourceList,
    private val eventEmitter: EventEmitter,
    private val exoPlayer: ExoPlayerWrapper
) : SourceCallback, AnalyticsListener, Disposable {
    /**
     * Used only to launch player event emission in onMetadata, and cancelled by dispose.
     */
    private val scope = scopeProvider.createMainScope()

    override fun dispose() {
        scope.cancel()
    }

    /**
     * Returns early for empty input, non-playlist periods, or periods that cannot be mapped to a
     * source id.
     */
    override fun onMetadata(eventTime: AnalyticsListener.EventTime, exoMetadata: F_2) {
        if (exoMetadata.e() == 0) {
            return
        }

        val mediaPeriodId = eventTime.d ?: return
        val uid = PeriodUid.from(mediaPeriodId.periodUid)
        if (uid !is PeriodUid.PlaylistUid) {
            return
        }

        val sourceId = TimelineUtils.getSourceIdForPeriod(eventTime.timeline, mediaPeriodId) ?: return
        val source = sourceProvider.getSourceById(sourceId)
        // The current playback position is read only when the metadata carries no time of its own.
        val parsedMetadata = createMetadata(exoMetadata, source, uid) {
            store.playbackState.position.value
        }

        val sourceType = parsedMetadata?.getScteType()
        if (parsedMetadata != null && sourceType != null) {
            // Emission is launched in the main scope rather than called directly, so after dispose
            // cancels the scope nothing more is emitted.
            scope.launch {
                eventEmitter.emit(PlayerEvent.Metadata(parsedMetadata, sourceType))
            }
        }
    }

    override fun onSourceEvent(exoMetadata: F_2, index: Int?, mediaPeriodId: MediaSource.MediaPeriodId) {
        if (exoMetadata.e() == 0) {
            return
        }

        // Without a window index the source cannot be looked up, so the metadata is dropped.
        if (index == null) {
            return
        }

        val uid = PeriodUid.from(mediaPeriodId.periodUid)
        if (uid !is PeriodUid.PlaylistUid) {
            return
        }

        // The window is looked up in the player's current timeline, not in a timeline passed with
        // the event.
        val window = TimelineUtils.getWindowOrNull(exoPlayer.getCurrentTimeline(), index) ?: return
        val sourceId = MediaItemSourceIds.getSourceId(window.c)
        val source = sourceProvider.getSourceById(sourceId)
        // Without a presentation time the position is reported as unknown
        val parsedMetadata = createMetadata(exoMetadata, source, uid) { -1.0 }

        val sourceType = parsedMetadata?.getScteType()
        if (parsedMetadata != null && sourceType != null) {
            // Unlike onMetadata, this emits synchronously on the source's own emitter, without the
            // scope.
            source.getEventEmitter().emit(SourceEvent.MetadataParsed(parsedMetadata, sourceType))
        }
    }

    /**
     * Uses the cue time from computeCueTime when it returns one, and otherwise the unchanged
     * position in seconds.
     */
    private fun normalizePosition(position: Double, source: PlayerSource, uid: PeriodUid.PlaylistUid): Double {
        val cueTime = computeCueTime(position, source, uid, store, exoPlayer)
        return cueTime ?: position
    }

    private fun createMetadata(
        rawMetadata: F_2,
        source: PlayerSource,
        uid: PeriodUid.PlaylistUid,
        fallbackPositionSupplier: () -> Double
    ): Metadata? {
        // A value other than C.TIME_UNSET is converted from microseconds and normalized, so
        // 2500000 becomes 2.5 seconds before normalizing. C.TIME_UNSET skips normalization and
        // calls the fallback supplier instead.
        val position = rawMetadata.i.takeIf { it != C.TIME_UNSET }
            ?.let { normalizePosition(TimeUtils.microsToSeconds(it), source, uid) }
            ?: fallbackPositionSupplier()

        return MetadataConverter.toMetadata(rawMetadata, position)
    }
}
