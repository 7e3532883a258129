/*
 * Single-method contract: an x_2 drmSessionManager goes in, an E_2 comes out.
 */
package com.bitmovin.player.core.cache;

import androidx.media3.exoplayer.drm.x_2;
import androidx.media3.exoplayer.source.E_2;

public interface DrmMediaSourceFactory {
    E_2 createMediaSource(x_2 drmSessionManager);
}
