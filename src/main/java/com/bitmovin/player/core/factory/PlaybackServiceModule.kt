/*
 * Binds a CastPlayer as the playback controller, registering it as the LiveSyncController's sync
 * listener before returning it, so it is already wired when callers receive it.
 */
package com.bitmovin.player.core.factory

import com.bitmovin.player.core.playback.CastPlayer
import com.bitmovin.player.core.playback.PlaybackController2
import com.bitmovin.player.core.playback2.LiveSyncController

internal abstract class PlaybackServiceModule {
    companion object {

        fun bindPlaybackService(
            playbackService: CastPlayer,
            timeService: LiveSyncController,
        ): PlaybackController2 {
            timeService.setSyncListener(playbackService)
            return playbackService
        }
    }
}
