/*
 * Component built per PlaylistConfig by its nested factory, exposing a LiveSourceFactory.Factory,
 * a SourceQueue and a PlaybackController3 for that playlist.
 */
package com.bitmovin.player.core.injection;

import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.core.playback.PlaybackController3;
import com.bitmovin.player.core.playback.SourceQueue;

public interface PlaylistSource {
    LiveSourceFactory.Factory getSourceFactory();
    SourceQueue getTimeline();
    PlaybackController3 getPlaybackState();


    public static interface Factory {
        PlaylistSource createPlaylistSource(PlaylistConfig playlistConfig);
    }
}
