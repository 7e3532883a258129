/*
 * Extends PlaylistApi without declaring any members of its own.
 */
package com.bitmovin.player.core.di;

import com.bitmovin.player.api.playlist.PlaylistApi;

public interface PlaylistApiWrapper extends PlaylistApi {
}
