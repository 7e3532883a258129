/*
 * Maps a player timeline window to a TimeRangeState. The window's duration fixes a start point
 * counted back from the window end; a dynamic window becomes an ActiveTimeState carrying live
 * target offset and live position, any other window an InactiveTimeState. Unset time fields are
 * turned into nulls or replaced by fallbacks, and computeWindowStart supplies the initial position
 * for both kinds.
 */
package com.bitmovin.player.core.playback2;

import com.bitmovin.player.core.exoplayer.TimelineWindowUtils;

import media.WindowInfo;

public abstract class WindowMapper {

    public static final TimeRangeState toTimeline(WindowInfo.Window window) {
        return WindowMapper.createTimeline(window);
    }

    // -9223372036854775807L marks a time value as unset.
    private static final TimeRangeState createTimeline(WindowInfo.Window window) {
        long duration = window.getDuration();
        Long knownDuration = duration;
        Long knownLivePosition = null;
        // An unset duration is treated as 0, so the window start then equals the window end.
        if (duration == -9223372036854775807L) {
            knownDuration = null;
        }
        long durationUs;
        if (knownDuration != null) {
            durationUs = knownDuration;
        } else {
            durationUs = 0L;
        }
        // A known negative duration cannot be mapped and stops the conversion.
        if (durationUs < 0L) {
            throw new IllegalStateException("Unable to process the window. Invalid value for duration.");
        }
        // e.g. a window end of 60000000 and a duration of 20000000 give a window start of
        // 40000000.
        long windowStartUs = window.getWindowEnd() - durationUs;
        TimeRangeState state;
        if (TimelineWindowUtils.isDynamicWindow(window)) {
            long positionUs = computeWindowStart(window, windowStartUs);
            long startPositionUs = computeWindowStart(window, windowStartUs);
            // The flag is true exactly when the window has no default position.
            boolean isPositionSeekable = window.defaultPosition == -9223372036854775807L;
            long periodOffset = window.periodOffset;
            Long boxedPeriodOffset = periodOffset;
            Long knownPeriodOffset = periodOffset != -9223372036854775807L ? boxedPeriodOffset : null;
            long liveTargetOffset = window.getLiveTargetOffset();
            Long knownLiveTargetOffset = liveTargetOffset;
            if (liveTargetOffset == -9223372036854775807L) {
                knownLiveTargetOffset = null;
            }
            // With no live target offset, the duration is used instead, e.g. 20000000 in the
            // example above.
            long liveTargetOffsetUs = knownLiveTargetOffset != null ? knownLiveTargetOffset.longValue() : durationUs;
            long livePosition = window.getLivePosition();
            Long boxedLivePosition = livePosition;
            if (livePosition != -9223372036854775807L) {
                knownLivePosition = boxedLivePosition;
            }
            // An unset live position also falls back to the duration.
            long livePositionUs = knownLivePosition != null ? knownLivePosition.longValue() : durationUs;
            state = new ActiveTimeState(positionUs, startPositionUs, windowStartUs, isPositionSeekable, durationUs, knownPeriodOffset, liveTargetOffsetUs, livePositionUs);
        } else {
            long positionUs = computeWindowStart(window, windowStartUs);
            long startPositionUs = computeWindowStart(window, windowStartUs);
            boolean isPositionSeekable = window.defaultPosition == -9223372036854775807L;
            long periodOffset = window.periodOffset;
            Long boxedPeriodOffset = periodOffset;
            Long knownPeriodOffset = periodOffset != -9223372036854775807L ? boxedPeriodOffset : null;
            state = new InactiveTimeState(positionUs, startPositionUs, windowStartUs, isPositionSeekable, durationUs, knownPeriodOffset);
        }
        return state;
    }

    private static final long computeWindowStart(WindowInfo.Window window, long windowStartUs) {
        long defaultPosition = window.defaultPosition;
        Long knownDefaultPosition = defaultPosition;
        if (defaultPosition == -9223372036854775807L) {
            knownDefaultPosition = null;
        }
        // A set default position wins; otherwise the window start plus the position in the first
        // period is used, e.g. 40000000 + 500000 gives 40500000.
        return knownDefaultPosition != null ? knownDefaultPosition.longValue() : windowStartUs + window.getPositionInFirstPeriod();
    }
}
