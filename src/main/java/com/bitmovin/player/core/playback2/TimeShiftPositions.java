/*
 * Converts a playback position in seconds into a time-shift value, measured from a reference that
 * depends on the source type.
 */
package com.bitmovin.player.core.playback2;

import com.bitmovin.player.api.source.SourceType;
import com.bitmovin.player.core.drm2.TimeUtils;

public abstract class TimeShiftPositions {

    public static final double getTimeShiftedPosition(TimeRangeState state, double positionSeconds, SourceType sourceType) {
        return TimeShiftPositions.computeTimeShiftedPosition(state, positionSeconds, sourceType);
    }

    private static final double computeTimeShiftedPosition(TimeRangeState state, double positionSeconds, SourceType sourceType) {
        double timeShiftSeconds;
        // HLS measures from the window duration and every other type from the state's minimum
        // position; e.g. a reference that converts to 10 s and a position of 25 s give 15 s.
        if (sourceType == SourceType.Hls) {
            long windowDuration = LiveTimeShiftKt.getWindowDuration(state);
            timeShiftSeconds = positionSeconds - TimeUtils.toSeconds(windowDuration);
        } else {
            long minPosition = state.getMinPosition();
            timeShiftSeconds = positionSeconds - TimeUtils.toSeconds(minPosition);
        }
        return timeShiftSeconds;
    }
}
