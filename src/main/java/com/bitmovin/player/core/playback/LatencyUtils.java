/*
 * Decides whether low latency may be used for a source. isLowLatencyAllowed forwards to
 * canUseLowLatency, which requires three things: the playback state is Initial or Paused, the
 * playhead mode is not a seek request with a Public origin, and the source config has a non-null
 * target latency.
 */
package com.bitmovin.player.core.playback;

import com.bitmovin.player.core.playhead.PlaybackState;
import com.bitmovin.player.core.playhead.PlayheadMode;
import com.bitmovin.player.core.state.SeekOrigin;

public abstract class LatencyUtils {
    private static final boolean canUseLowLatency(PlayerSource playerSource, PlaybackState playbackState, PlayheadMode playheadMode) {
        // The checks run left to right and stop at the first false one, so getConfig() is read
        // only when the state and mode checks both pass.
        return isInitialOrPaused(playbackState) && !isPublicSource(playheadMode) && playerSource.getConfig().getTargetLatency() != null;
    }

    private static final boolean isInitialOrPaused(PlaybackState state) {
        switch (state) {
            case Initial:
            case Paused:
                return true;
            default:
                return false;
        }
    }

    private static final boolean isPublicSource(PlayheadMode mode) {
        // Any mode other than SeekRequest maps to a null origin, which never equals
        // SeekOrigin.Public. Only a SeekRequest whose origin is Public returns true.
        PlayheadMode.SeekRequest seekRequest = mode instanceof PlayheadMode.SeekRequest ? (PlayheadMode.SeekRequest) mode : null;
        return (seekRequest != null ? seekRequest.getOrigin() : null) == SeekOrigin.Public;
    }

    public static final boolean isLowLatencyAllowed(PlayerSource playerSource, PlaybackState state, PlayheadMode mode) {
        return canUseLowLatency(playerSource, state, mode);
    }
}
