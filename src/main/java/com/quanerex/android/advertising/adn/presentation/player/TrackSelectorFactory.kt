/*
 * Builds a track selector for a player from its video UI data. Preferred audio languages and a
 * bitrate cap are set only when a language list is present.
 */
package com.quanerex.android.advertising.adn.presentation.player

import android.content.Context
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector

object TrackSelectorFactory {

    /**
     * Creates a new DefaultTrackSelector with specified audio settings.
     * @return The created track selector.
     */
    fun create(context: Context, playerVideoUi: PlayerVideoUi): DefaultTrackSelector {
        return DefaultTrackSelector(context).apply {
            // When audioLanguages is null, the selector keeps its default parameters, so the
            // 400_000 bitrate cap is not applied either.
            playerVideoUi.audioLanguages?.let {
                buildUponParameters()
                    .setPreferredAudioLanguages(*it.toTypedArray())
                    .setMaxVideoBitrate(DEFAULT_MAX_VIDEO_BITRATE)
                    .build()
                    .apply {
                        setParameters(
                            this
                        )
                    }
            }
        }
    }

    private const val DEFAULT_MAX_VIDEO_BITRATE = 400_000
}
