/*
 * Callback for a seek: the source, the target time in seconds and whether the seek is internal.
 */
package com.bitmovin.player.core.playback2;

import com.bitmovin.player.core.playback.PlayerSource;

public interface SeekListener {
    void onSeek(PlayerSource source, double toTimeSeconds, boolean isInternalSeek);
}
