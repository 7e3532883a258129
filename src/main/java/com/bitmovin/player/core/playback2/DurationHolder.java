/*
 * Immutable value pair of a duration as a double and a live flag, compared and hashed by both
 * fields.
 */
package com.bitmovin.player.core.playback2;

final class DurationHolder {

    private final double duration;

    private final boolean isLive;

    public DurationHolder(double duration, boolean isLive) {
        this.duration = duration;
        this.isLive = isLive;
    }

    public final double getDuration() {
        return this.duration;
    }

    public final boolean isLive() {
        return this.isLive;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DurationHolder)) {
            return false;
        } else {
            DurationHolder otherHolder = (DurationHolder)other;
            // Double.compare is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0,
            // which keeps equals in line with Double.hashCode.
            if (Double.compare(this.duration, otherHolder.duration) != 0) {
                return false;
            } else {
                return this.isLive == otherHolder.isLive;
            }
        }
    }

    @Override
    public int hashCode() {
        // A live holder adds Boolean.hashCode(true), which is 1231, to 31 times the duration hash;
        // a non-live one adds 1237.
        return Double.hashCode(this.duration) * 31 + Boolean.hashCode(this.isLive);
    }

    @Override
    public String toString() {
        return "DurationHolder(duration=" + this.duration + ", isLive=" + this.isLive + ")";
    }
}
