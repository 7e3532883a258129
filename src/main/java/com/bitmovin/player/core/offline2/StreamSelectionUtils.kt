package com.bitmovin.player.core.offline2

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.StreamKey
import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.offline.DownloadHelper
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.bitmovin.player.api.offline.options.OfflineOptionEntry
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction
import com.bitmovin.player.core.offlineoptions.InternalOfflineOptionEntry
import java.util.Objects

/**
 * Utility object for stream selection logic during offline download.
 * Handles extracting stream keys from ExoPlayer's download system.
 */
internal object StreamSelectionUtils {

    /**
     * Only text, audio and video tracks become offline options; every other track type is skipped.
     */
    private val supportedTrackTypes = listOf(
        C.TRACK_TYPE_TEXT,
        C.TRACK_TYPE_AUDIO,
        C.TRACK_TYPE_VIDEO,
    )

    fun getSupportedTrackTypes(): List<Int> = supportedTrackTypes

    @Suppress("CyclomaticComplexMethod")
    fun getTrackType(format: Format): Int {
        return when {
            // The sample MIME type takes precedence over the format dimensions when deciding the
            // track type.
            format.sampleMimeType != null -> MimeTypes.getTrackType(format.sampleMimeType)

            // without a MIME type, a format with known dimensions is treated as video
            format.width != Format.NO_VALUE && format.height != Format.NO_VALUE -> C.TRACK_TYPE_VIDEO

            else -> C.TRACK_TYPE_UNKNOWN
        }
    }

    /**
     * Selects the given stream of [group] in the [helper] and returns its stream key for the given period.
     * Returns null if the group is not mapped to any renderer or no stream key is found.
     */
    fun findStreamKey(
        helper: DownloadHelper,
        periodIndex: Int,
        group: TrackGroup,
        streamIndex: Int,
    ): StreamKey? {
        // Resolve the renderer and the index of the group within its track groups
        var rendererIndex = C.INDEX_UNSET
        var groupIndex = C.INDEX_UNSET
        // The track is looked up in the first renderer that maps the group; later renderers are
        // not checked.
        val mappedTrackInfo = helper.getMappedTrackInfo(periodIndex)
        for (i in 0 until mappedTrackInfo.rendererCount) {
            val trackGroups = helper.getMappedTrackInfo(periodIndex).getTrackGroups(i)
            val index = trackGroups.indexOf(group)
            if (index != C.INDEX_UNSET) {
                rendererIndex = i
                groupIndex = index
                break
            }
        }
        // The group is not mapped to any renderer, so no stream key can be produced.
        if (rendererIndex == C.INDEX_UNSET) {
            Objects.toString(group.getFormat(streamIndex))
            return null
        }

        // Selections are cleared first so the download request below holds only this one stream.
        helper.clearTrackSelections(periodIndex)
        // Select single stream index
        helper.addTrackSelectionForSingleRenderer(
            periodIndex,
            rendererIndex,
            DefaultTrackSelector.Parameters.DEFAULT,
            listOf(DefaultTrackSelector.SelectionOverride(groupIndex, streamIndex)),
        )
        // Query the stream key of the selected track
        val track = helper.getDownloadRequest(null).streamKeys
        // Of the request's stream keys, only the first that belongs to the requested period is
        // returned.
        return track.find { it.periodIndex == periodIndex }
    }

    /**
     * Filters the options list based on the action type and returns selected stream keys.
     */
    fun getOptionsForAction(
        options: List<OfflineOptionEntry>,
        action: OfflineOptionEntryAction,
    ): List<StreamKey> {
        return filterByAction(options, action)
    }

    /**
     * Every entry with the matching action must be an InternalOfflineOptionEntry, otherwise the
     * cast throws.
     */
    private fun filterByAction(
        options: List<OfflineOptionEntry>,
        action: OfflineOptionEntryAction,
    ): List<StreamKey> {
        return options
            .filter { it.action != null && it.action == action }
            .map { (it as InternalOfflineOptionEntry).streamKey }
            .toMutableList()
    }
}
