/*
 * Immutable value holding five primitives: a multi-period flag, the buffered position, the window
 * start time, the period position within the window, and a flag named isDashLiveStream. Equality
 * and hashing cover all five fields, so two instances with the same values are interchangeable,
 * for example as map keys.
 */
package com.bitmovin.player.core.providers;

public final class ExoPlayerInfo {

    private final long bufferedPosition;

    private final long periodPositionInWindow;

    private final long windowStartTime;

    private final boolean isDashLiveStream;

    private final boolean isMultiPeriod;

    /**
     * The constructor order differs from the field declaration order: the multi-period flag comes
     * first and the DASH flag last, with the three longs in between.
     */
    public ExoPlayerInfo(boolean isMultiPeriod, long bufferedPosition, long windowStartTime, long periodPositionInWindow, boolean isDashLiveStream) {
        this.isMultiPeriod = isMultiPeriod;
        this.bufferedPosition = bufferedPosition;
        this.windowStartTime = windowStartTime;
        this.periodPositionInWindow = periodPositionInWindow;
        this.isDashLiveStream = isDashLiveStream;
    }

    public final long getBufferedPosition() {
        return this.bufferedPosition;
    }

    public final long getPeriodPositionInWindow() {
        return this.periodPositionInWindow;
    }

    public final long getWindowStartTime() {
        return this.windowStartTime;
    }

    public final boolean isDashLiveStream() {
        return this.isDashLiveStream;
    }

    public final boolean isMultiPeriod() {
        return this.isMultiPeriod;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ExoPlayerInfo)) {
            return false;
        }
        ExoPlayerInfo other = (ExoPlayerInfo) o;
        if (this.isMultiPeriod != other.isMultiPeriod) {
            return false;
        }
        if (this.bufferedPosition != other.bufferedPosition) {
            return false;
        }
        if (this.windowStartTime != other.windowStartTime) {
            return false;
        }
        if (this.periodPositionInWindow != other.periodPositionInWindow) {
            return false;
        }
        return this.isDashLiveStream == other.isDashLiveStream;
    }

    @Override
    public int hashCode() {
        // Each field is folded in with a factor of 31 in constructor order. With both flags false
        // (Boolean.hashCode gives 1237) and all three longs 0, the result is 1237*31^4 + 1237 =
        // 1142396714. Larger values wrap around in int arithmetic without error.
        return (((Boolean.hashCode(this.isMultiPeriod) * 31 + Long.hashCode(this.bufferedPosition)) * 31
                + Long.hashCode(this.windowStartTime)) * 31 + Long.hashCode(this.periodPositionInWindow)) * 31
                + Boolean.hashCode(this.isDashLiveStream);
    }

    @Override
    public String toString() {
        return "ExoPlayerInfo(isMultiPeriod=" + this.isMultiPeriod + ", bufferedPosition=" + this.bufferedPosition
                + ", windowStartTime=" + this.windowStartTime + ", periodPositionInWindow="
                + this.periodPositionInWindow + ", isDashLiveStream=" + this.isDashLiveStream + ")";
    }
}
