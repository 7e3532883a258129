/*
 * Extends x_2 by narrowing get to return a u_2 for a media item, and adds an argument-free
 * getSessionManager.
 */
package com.bitmovin.player.core.source;

public interface DrmSessionManagerProvider extends androidx.media3.exoplayer.drm.x_2 {
    @Override
    androidx.media3.exoplayer.drm.u_2 get(M0.y_2 mediaItem);

    androidx.media3.exoplayer.drm.u_2 getSessionManager();
}
