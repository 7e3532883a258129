/*
 * Given a raw playlist List, two factories, a live flag and a retry policy, returns a List.
 */
package com.bitmovin.player.core.cache;

import java.util.List;

public interface PlaylistFilter {
    List filterPlaylists(List playlists, androidx.media3.datasource.f_2.a_2 sourceFactory, C1.s_2.a_2 playlistParserFactory, boolean isLive, com.bitmovin.player.core.exoplayer.RetryLoadErrorPolicy retryLoadErrorPolicy);
}
