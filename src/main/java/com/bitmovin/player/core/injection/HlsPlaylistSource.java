/*
 * Adds no members to PlaylistSource, and its nested factory adds none to PlaylistSource.Factory.
 */
package com.bitmovin.player.core.injection;

public interface HlsPlaylistSource extends PlaylistSource {
    public static interface HlsPlaylistSourceFactory extends PlaylistSource.Factory {
    }
}
