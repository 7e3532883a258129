/*
 * Turns track groups into a map from audio track to its qualities. Each audio group gets an id
 * from the id storage, becomes a track, and has its qualities loaded with per-index format
 * support. Tracks that end up with no qualities are reported as a deficiency and left out of the
 * map.
 */
package com.bitmovin.player.core.audiotrack

import media.Tracks
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.core.audio.QualityListSource
import com.bitmovin.player.core.diagnostics.DeficiencyService2
import com.bitmovin.player.core.playback.SourceList
import com.bitmovin.player.core.quality.FormatSupportLevel

internal class AudioTrackGroupMapper(
    sourceId: String,
    sourceProvider: SourceList,
    private val audioQualityTranslator: QualityListSource,
    private val deficiencyService: DeficiencyService2,
    private val audioTrackIdStorage: SourceConverter,
) : ParamMapper {

    /**
     * Looked up once at construction, so the source must already be listed under sourceId by then.
     */
    private val sourceConfig: SourceConfig = sourceProvider.getSourceById(sourceId).config

    override fun buildMap(
        trackGroups: List<Tracks.Group>,
        selectedId: String?,
    ): Map<AudioTrack, List<AudioQuality>> {
        // Type 1 is the audio track type; empty groups are skipped
        val audioGroups = trackGroups.filter { it.type == 1 && it.mediaTrackGroup.length > 0 }
        val entries = audioGroups.map { group ->
            val navigation = group.mediaTrackGroup
            val trackId = audioTrackIdStorage.getSourceName(navigation)
            // An explicit selectedId overrides the group's own flag: with selectedId "2", only the
            // group whose id is "2" is marked selected.
            val isSelected = if (selectedId != null) trackId == selectedId else group.isSelected
            val track = AdButtonState.toAudioTrack(navigation, sourceConfig, trackId, isSelected)
            val qualities = audioQualityTranslator.loadQualities(navigation) { i ->
                FormatSupportLevel(group.getTrackSupport(i))
            }
            track to qualities
        }
        val (withQualities, withoutQualities) = entries.partition { it.second.isNotEmpty() }
        for ((track, _) in withoutQualities) {
            AdButtonState.reportDeficiency(deficiencyService, track)
        }
        // If two groups yield equal tracks, the later group's qualities win.
        return withQualities.associate { it }
    }
}
