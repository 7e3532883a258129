/*
 * Builds the list of audio qualities for a media3 TrackGroup and drops every format that the
 * MediaFormatFilter matches. Each dropped format is reported to the deficiency service as a
 * warning. Each kept format is mapped using this source's config, so its label follows that
 * config.
 */
package com.bitmovin.player.core.audio

import androidx.media3.common.TrackGroup
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.core.diagnostics.DeficiencyService2
import com.bitmovin.player.core.playback.SourceList
import com.bitmovin.player.core.quality.FormatSupportLevel
import com.bitmovin.player.core.quality.MediaFormatFilter
import com.bitmovin.player.core.source.TrackGroupFormats

internal class AudioQualityFilter(
    sourceId: String,
    sourceProvider: SourceList,
    private val mediaFormatFilter: MediaFormatFilter,
    private val deficiencyService: DeficiencyService2
) : QualityListSource {
    /**
     * The config is read once, when the object is built, and reused on every load.
     */
    private val config = sourceProvider.getSourceById(sourceId).config

    override fun loadQualities(trackGroup: TrackGroup, getFormatSupport: (trackIndex: Int) -> FormatSupportLevel): List<AudioQuality> {
        return ArrayList<AudioQuality>().apply {
            TrackGroupFormats.getFormats(trackGroup).forEachIndexed { index, mediaFormat ->
                val audioQuality = when {
                    // A match means the format is excluded: it is reported and yields null, so it
                    // is never added to the list.
                    mediaFormatFilter.isMatch(
                        trackGroup = trackGroup,
                        trackIndex = index,
                        formatSupport = getFormatSupport(index).level
                    ) -> {
                        notifyFilteredQuality(deficiencyService, mediaFormat)
                        null
                    }

                    else -> mediaFormat.toAudioQuality(config)
                }

                audioQuality?.let(::add)
            }
        }
    }
}
