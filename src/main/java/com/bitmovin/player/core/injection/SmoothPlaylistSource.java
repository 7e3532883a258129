/*
 * Subtype of PlaylistSource whose nested factory, like the type itself, adds no members.
 */
package com.bitmovin.player.core.injection;

public interface SmoothPlaylistSource extends PlaylistSource {
    public static interface SmoothPlaylistSourceFactory extends PlaylistSource.Factory {
    }
}
