/*
 * Stand-in for the Bitmovin player SDK, which no registry serves: only the members that the app
 * calls, written from their use in the app.
 */
package com.bitmovin.player.api.source

import com.bitmovin.player.api.analytics.AnalyticsSourceConfig
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack

/** A source the player loads; its tracks are known once the player has read its manifest. */
interface Source {
    val config: SourceConfig
    val availableAudioTracks: List<AudioTrack>
    val availableSubtitleTracks: List<SubtitleTrack>
    val selectedAudioTrack: AudioTrack?
    val selectedSubtitleTrack: SubtitleTrack?
    fun setAudioTrack(trackId: String)
    fun setSubtitleTrack(trackId: String?)
}

/** Creates a source from its config. */
fun Source(sourceConfig: SourceConfig, analyticsSourceConfig: AnalyticsSourceConfig = AnalyticsSourceConfig.Disabled): Source =
    PlayerSource(sourceConfig, analyticsSourceConfig)

internal class PlayerSource(
    override val config: SourceConfig,
    val analyticsSourceConfig: AnalyticsSourceConfig
) : Source {
    override var availableAudioTracks: List<AudioTrack> = emptyList()
    override var availableSubtitleTracks: List<SubtitleTrack> = emptyList()
    override var selectedAudioTrack: AudioTrack? = null
    override var selectedSubtitleTrack: SubtitleTrack? = null

    // A selection changes no track list, so it raises no *TracksChanged event (the app selects
    // tracks from those events).
    override fun setAudioTrack(trackId: String) {
        selectedAudioTrack = availableAudioTracks.firstOrNull { it.id == trackId } ?: return
    }

    override fun setSubtitleTrack(trackId: String?) {
        selectedSubtitleTrack = trackId?.let { id -> availableSubtitleTracks.firstOrNull { it.id == id } }
    }
}
