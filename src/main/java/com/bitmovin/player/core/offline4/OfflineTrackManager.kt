/*
 * Keeps each offline content's stored track-state file in step with its downloads. Save and delete
 * requests are posted to the given handler, which loads the stored TrackState list through
 * FileSource, edits it and writes it back. The request's stream keys become track descriptors
 * chosen by MIME type, while MP4 and WebVTT each get a single parser descriptor and unknown types
 * get none. Both kinds of edit run on the handler's thread in posting order, so a delete posted
 * after a save sees the saved result.
 */
package com.bitmovin.player.core.offline4

import android.os.Handler
import androidx.media3.common.StreamKey
import androidx.media3.exoplayer.offline.Download
import com.bitmovin.player.core.drm2.MimeTypes2
import com.bitmovin.player.core.file.FileSource
import com.bitmovin.player.core.file.Mp4TrackParser
import com.bitmovin.player.core.file.TrackDescriptor
import com.bitmovin.player.core.file.TrackState
import com.bitmovin.player.core.file.WebVttTrackParser
import com.bitmovin.player.core.offlinesupport.OfflineContentSourceFactory
import com.bitmovin.player.core.offlinesupport.OfflinePaths
import com.bitmovin.player.core.track.DashTrackIdentifier
import com.bitmovin.player.core.track.HlsTrackIdentifier
import com.bitmovin.player.core.track.SmoothTrackIdentifier
import com.bitmovin.player.offline.OfflineContent
import java.io.IOException

/**
 * Every scheduled call does blocking file reads and writes on ioHandler's thread.
 */
internal class OfflineTrackManager(private val ioHandler: Handler) {

    /**
     * Returns at once, and the file is updated only when the posted task runs.
     */
    fun scheduleSave(offlineContent: OfflineContent, download: Download) {
        ioHandler.post {
            saveTracks(offlineContent, download)
        }
    }

    fun scheduleDelete(offlineContent: OfflineContent, download: Download) {
        ioHandler.post {
            deleteTracks(offlineContent, download)
        }
    }

    /**
     * An empty descriptor list, as for an unknown MIME type, clears every stored track; otherwise
     * only entries whose descriptor equals one of the download's are removed, and the remainder is
     * written back.
     */
    private fun deleteTracks(offlineContent: OfflineContent, download: Download) {
        val trackStorage = FileSource(OfflinePaths.getContentDataFile(offlineContent))
        val streamKeys = buildStreamKeys(download)

        try {
            val sourceLoaders = OfflineContentSourceFactory.sourceLoaders
            val existingTracks = trackStorage.load(*sourceLoaders).toMutableList()
            if (streamKeys.isEmpty()) {
                existingTracks.clear()
            } else {
                existingTracks.removeAll { streamKeys.contains(it.descriptor) }
            }
            trackStorage.save(*existingTracks.toTypedArray())
        } catch (ex: IOException) {
            ex.printStackTrace()
        }
    }

    /**
     * This records the download's state for each track. With no keys,
     * every stored track gets the new state; otherwise the stored entries are replaced by the new
     * ones.
     */
    private fun saveTracks(offlineContent: OfflineContent, download: Download) {
        val trackStorage = FileSource(OfflinePaths.getContentDataFile(offlineContent))
        val newTracks = buildTrackStates(download)

        try {
            val sourceLoaders = OfflineContentSourceFactory.sourceLoaders
            val trackStates = trackStorage.load(*sourceLoaders).toMutableList()
            // Example: with no keys, stored A and C both take download.state; with keys A and B
            // over stored A and C, the result is C, A, B, with the new A.
            val tracks = if (newTracks.isEmpty()) {
                trackStates.forEach { metadata ->
                    metadata.updateState(download.state)
                }
                trackStates
            } else {
                mergeTrackStates(trackStates, newTracks)
            }

            trackStorage.save(*tracks.toTypedArray())
        } catch (ex: IOException) {
            ex.printStackTrace()
        }
    }

    /**
     * One TrackState per descriptor, all sharing the download's current state.
     */
    private fun buildTrackStates(download: Download): List<TrackState> {
        return buildStreamKeys(download).map { streamKey ->
            TrackState(streamKey, download.state)
        }
    }

    /**
     * For MP4 and WebVTT the descriptor is a new parser instance, so matching in deleteTracks and
     * mergeTrackStates depends on how those types define equality.
     */
    private fun buildStreamKeys(download: Download): List<TrackDescriptor> {
        val mimeType = download.request.mimeType
        val streamKeys = download.request.streamKeys
        return when (mimeType) {
            MimeTypes2.Dash.mimeType ->
                streamKeys.map { key -> key.toDashStreamKey() }
            MimeTypes2.Hls.mimeType ->
                streamKeys.map { key -> key.toHlsStreamKey() }
            MimeTypes2.SmoothStreaming.mimeType ->
                streamKeys.map { key -> key.toSmoothStreamKey() }
            MimeTypes2.Container.Mp4.mimeType ->
                listOf(Mp4TrackParser())
            MimeTypes2.SubtitleFormat.WebVtt.mimeType ->
                listOf(WebVttTrackParser())
            else -> emptyList()
        }
    }

    /**
     * Drops every existing entry whose descriptor equals any new one, then appends all new
     * entries, so repeats inside newTracks stay; existingTracks is changed in place and returned.
     */
    private fun mergeTrackStates(
        existingTracks: MutableList<TrackState>,
        newTracks: List<TrackState>
    ): MutableList<TrackState> {
        existingTracks.removeAll { existingTrack ->
            newTracks.any { newTrack ->
                existingTrack.descriptor == newTrack.descriptor
            }
        }
        existingTracks.addAll(newTracks)
        return existingTracks
    }

    /**
     * Each helper also attaches TrackIdentifiers.deserializerFor for the same key.
     */
    companion object StreamKeyFactory {

        fun StreamKey.toHlsStreamKey() = HlsTrackIdentifier(
            groupIndex,
            streamIndex,
            TrackIdentifiers.deserializerFor(this)
        )

        /**
         * Only the DASH form keeps periodIndex; the HLS and Smooth forms carry group and stream
         * index alone.
         */
        fun StreamKey.toDashStreamKey() = DashTrackIdentifier(
            periodIndex,
            groupIndex,
            streamIndex,
            TrackIdentifiers.deserializerFor(this)
        )

        fun StreamKey.toSmoothStreamKey() = SmoothTrackIdentifier(
            groupIndex,
            streamIndex,
            TrackIdentifiers.deserializerFor(this)
        )
    }
}
