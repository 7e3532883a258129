/*
 * Turns the formats of one track group into the video qualities offered for a single source. For
 * each format index it asks the caller for that track's support level. A track the matcher accepts
 * is reported to the deficiency service and left out. Any other track is converted using the
 * source's config.
 */
package com.bitmovin.player.core.quality2

import M0.W_2
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.core.diagnostics.DeficiencyService2
import com.bitmovin.player.core.playback.SourceList
import com.bitmovin.player.core.quality.FormatSupportLevel
import com.bitmovin.player.core.quality.TrackMatcher
import com.bitmovin.player.core.source.TrackGroupFormats

internal class VideoQualityMapper(
    sourceId: String,
    sourceProvider: SourceList,
    private val mediaFormatFilter: TrackMatcher,
    private val deficiencyService: DeficiencyService2
) : TrackFilter {

    /**
     * The config is read once at construction and reused for every later call.
     */
    private val sourceConfig = sourceProvider.getSourceById(sourceId).config

    override fun filterTracks(
        trackGroup: W_2,
        getFormatSupport: (trackIndex: Int) -> FormatSupportLevel
    ): List<VideoQuality> {
        val mediaFormats = TrackGroupFormats.formatsOf(trackGroup)

        val qualities = ArrayList<VideoQuality>()
        mediaFormats.forEachIndexed { index, mediaFormat ->
            val formatSupport = getFormatSupport(index)
            val quality = when {
                mediaFormatFilter.isMatch(trackGroup, index, formatSupport.level) -> {
                    // Formats are force-unwrapped here and below, so a null entry in the group
                    // throws instead of being skipped.
                    SourceQualityMapper.reportFilteredQuality(deficiencyService, mediaFormat!!)
                    null
                }
                else -> SourceQualityMapper.toVideoQuality(mediaFormat!!, sourceConfig)
            }
            if (quality != null) {
                qualities.add(quality)
            }
        }
        // Group order is kept, minus filtered tracks: with three tracks where only index 1
        // matches, the qualities of tracks 0 and 2 are returned.
        return qualities
    }
}
