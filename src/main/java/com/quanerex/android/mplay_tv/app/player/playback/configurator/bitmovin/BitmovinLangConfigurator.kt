/*
 * Holds back subtitle and audio track selection until playback has started. On the first time
 * change with a positive current time, it applies the selection at once, or, if an ad is playing,
 * waits for the ad break to finish. Each subscription unsubscribes itself after it fires.
 */
package com.quanerex.android.mplay_tv.app.player.playback.configurator.bitmovin

import com.bitmovin.player.api.source.Source
import com.quanerex.android.mplay_tv.app.player.event.PlayerEventTopic
import playerstate.PlayerState
import subscription.Subscription
import tracks.SubtitleTrackOption

internal class BitmovinLangConfigurator(
    private val eventSubscriber: (PlayerEventTopic, () -> Unit) -> Subscription,
    private val playerState: PlayerState?,
) {
    private var timeChangedSubscription: Subscription? = null
    private var adBreakSubscription: Subscription? = null

    fun setupConfigurator(
        subtitlesTracks: List<SubtitleTrackOption>?,
        selectedAudioTrack: Int?,
        source: Source?,
    ) = playerState?.let {
        timeChangedSubscription = eventSubscriber(PlayerEventTopic.TIME_CHANGED) {
            if (it.currentTime() > 0.0) {
                // While an ad is playing, the selection is applied once the ad break ends
                if (it.isAdPlaying) {
                    adBreakSubscription =
                        eventSubscriber(PlayerEventTopic.AD_BREAK_FINISHED) {
                            applyTrackSelection(subtitlesTracks, source, selectedAudioTrack)
                            adBreakSubscription?.unsubscribe()
                            adBreakSubscription = null
                        }
                } else {
                    applyTrackSelection(subtitlesTracks, source, selectedAudioTrack)
                }
                timeChangedSubscription?.unsubscribe()
                timeChangedSubscription = null
            }
        }
    }

    private fun applyTrackSelection(
        subtitlesTracks: List<SubtitleTrackOption>?,
        source: Source?,
        selectedAudioTrack: Int?,
    ) {
        if (subtitlesTracks != null && source != null) {
            // The selected option's language is lowercased and then compared exactly with each
            // source track's language; with no selected option or no match, null is passed to
            // setSubtitleTrack.
            val selectedSubtitle = subtitlesTracks.firstOrNull { it.selected }?.language?.lowercase()
            val trackId = source.availableSubtitleTracks.firstOrNull {
                it.language == selectedSubtitle
            }?.id
            source.setSubtitleTrack(trackId)
        }

        // Treated as an index, so 1 picks the second available audio track; negative or
        // out-of-range indices leave the audio unchanged.
        selectedAudioTrack?.toInt()?.let { index ->
            if (source != null && source.availableAudioTracks.isNotEmpty() &&
                index >= 0 &&
                index < source.availableAudioTracks.size
            ) {
                source.setAudioTrack(source.availableAudioTracks[index].id)
            }
        }
    }
}
