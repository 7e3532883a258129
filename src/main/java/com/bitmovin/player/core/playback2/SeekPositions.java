/*
 * Converts a time-range state and a time value into a seek position in seconds, choosing the path
 * by the state's kind.
 */
package com.bitmovin.player.core.playback2;

import com.bitmovin.player.api.source.SourceType;
import com.bitmovin.player.core.drm2.TimeUtils;

public abstract class SeekPositions {

    public static final double toSeekPosition(TimeRangeState state, long timeUs, SourceType sourceType) {
        return SeekPositions.computeSeekPosition(state, timeUs, sourceType);
    }

    private static final double computeSeekPosition(TimeRangeState state, long timeUs, SourceType sourceType) {
        // An inactive state gets an offset added to the time; any other state resolves it with the
        // source type; either result is then converted by TimeUtils.toSeconds.
        double seekSeconds = TimeUtils.toSeconds(LiveTimeShiftKt.isInactiveState(state) ? LiveTimeShiftKt.addOffsetToPosition(state, timeUs) : LiveTimeShiftKt.resolvePosition(state, timeUs, sourceType));
        return seekSeconds;
    }
}
