/*
 * Listens to media source load events and reports when the audio or video quality being downloaded
 * changes. Each downstream format change resolves the period's FormatSupportMap and looks up the
 * matching quality among the stored variants (audio) or renditions (video). Only when that quality
 * differs from the stored one does it dispatch the change to the store, then emit the matching
 * SourceEvent with the old and new quality. After dispose, callbacks return early, but the
 * listener itself is not unregistered.
 */
package com.bitmovin.player.core.quality

import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSourceEventListener
import M0.u_2
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.core.events.EventEmitter4
import com.bitmovin.player.core.source.FormatSupportMap
import com.bitmovin.player.core.state.PlayerActions
import com.bitmovin.player.core.state.SourceStore2

class DownloadQualityListener(
    private val sourceId: String,
    private val store: SourceStore2,
    private val eventEmitter: EventEmitter4,
) : Disposable, MediaSourceEventListener {

    /**
     * dispose only sets this flag, and nothing clears it again.
     */
    private var disposed = false

    override fun dispose() {
        disposed = true
    }

    override fun onDownstreamFormatChanged(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        mediaLoadData: MediaLoadData
    ) {
        if (disposed) {
            return
        }

        // Without a media period id, the quality lookup receives a null map.
        val nativePeriodId = mediaPeriodId?.periodUid
        val formatSupportMap = if (nativePeriodId != null) {
            FormatSupportMap.fromUid(nativePeriodId)
        } else {
            null
        }

        // Track type: 1 = audio, 2 = video
        when (mediaLoadData.b) {
            // Values other than these two are ignored.
            1 -> updateAudioDownloadQuality(formatSupportMap, mediaLoadData.c)
            2 -> updateVideoDownloadQuality(formatSupportMap, mediaLoadData.c)
        }
    }

    private fun updateVideoDownloadQuality(formatSupportMap: FormatSupportMap?, format: u_2?) {
        val oldQuality = store.state.videoDownloadQuality.value
        val qualities = TrackGroupUtils.getRenditions(store.state, formatSupportMap)
        // newQuality is null if the list is missing or holds no id match, so a format outside the
        // known renditions reports a change to null.
        val newQuality = qualities?.find { it.id == format?.a }

        // Equal old and new values produce neither an action nor an event, so repeated loads of
        // the same format stay silent.
        if (oldQuality == newQuality) {
            return
        }

        store.dispatch(PlayerActions.VideoDownloadQualityChanged(sourceId, newQuality))
        eventEmitter.emit(SourceEvent.VideoDownloadQualityChanged(
            oldQuality,
            newQuality,
        ))
    }

    private fun updateAudioDownloadQuality(formatSupportMap: FormatSupportMap?, format: u_2?) {
        val oldQuality = store.state.audioDownloadQuality.value
        // Same flow as the video path, but searched against the audio variants.
        val qualities = TrackGroupUtils.getVariants(store.state, formatSupportMap)
        val newQuality = qualities?.find { it.id == format?.a }

        if (oldQuality == newQuality) {
            return
        }

        store.dispatch(PlayerActions.AudioDownloadQualityChanged(sourceId, newQuality))
        eventEmitter.emit(SourceEvent.AudioDownloadQualityChanged(
            oldQuality,
            newQuality,
        ))
    }
}
