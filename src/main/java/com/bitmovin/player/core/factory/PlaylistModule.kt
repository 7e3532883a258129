/*
 * Builds the initial playback state from the playlist, and binds a PlaybackService as the playback
 * controller. The binding registers the service as the LiveSyncController's sync listener, the
 * same way PlaybackServiceModule does for CastPlayer.
 */
package com.bitmovin.player.core.factory

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.playlist.PlaylistConfig
import com.bitmovin.player.core.ads.toInternalSources
import com.bitmovin.player.core.playback.PlaybackController2
import com.bitmovin.player.core.playback.PlaybackService
import com.bitmovin.player.core.playback2.LiveSyncController
import com.bitmovin.player.core.state.ObservableState
import com.bitmovin.player.core.state.PlaybackState

internal abstract class PlaylistModule {
    companion object {

        fun createPlaylistState(
            playerConfig: PlayerConfig,
            playlistConfig: PlaylistConfig,
        ): PlaybackState {
            // Source ids stay in playlist order. playedIds gets its own list via toList, so the
            // two states never share one list object; an empty playlist gives two empty lists.
            val sources = playlistConfig.toInternalSources().map { it.id }
            return PlaybackState(
                playlistId = ObservableState(sources),
                playedIds = ObservableState(sources.toList()),
                preload = ObservableState(playerConfig.adaptationConfig.preload),
            )
        }

        fun bindPlaybackService(
            playbackService: PlaybackService,
            timeService: LiveSyncController,
        ): PlaybackController2 {
            timeService.setSyncListener(playbackService)
            return playbackService
        }
    }
}
