/*
 * Subtype of PlaylistSource whose nested factory, like the type itself, adds no members.
 */
package com.bitmovin.player.core.injection;

public interface DashPlaylistSource extends PlaylistSource {
    public static interface DashPlaylistSourceFactory extends PlaylistSource.Factory {
    }
}
