/*
 * Immutable key made of period, group and track indexes; equals and hashCode both cover all three,
 * so keys work in hash-based maps and sets.
 */
package com.bitmovin.player.core.offline2;

final class StateKey {

    private final int periodIndex;
    private final int groupIndex;
    private final int trackIndex;

    public StateKey(int periodIndex, int groupIndex, int trackIndex) {
        this.periodIndex = periodIndex;
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof StateKey)) {
            return false;
        } else {
            StateKey otherKey = (StateKey)other;
            if (this.periodIndex != otherKey.periodIndex) {
                return false;
            } else if (this.groupIndex != otherKey.groupIndex) {
                return false;
            } else {
                return this.trackIndex == otherKey.trackIndex;
            }
        }
    }

    @Override
    public int hashCode() {
        // The indexes are combined with the multiplier 31, e.g. (1, 2, 3) gives (1*31+2)*31+3 =
        // 1026; keys that are equal always hash alike.
        return (this.periodIndex * 31 + this.groupIndex) * 31 + this.trackIndex;
    }

    @Override
    public String toString() {
        return "StateKey(periodIndex=" + this.periodIndex + ", groupIndex=" + this.groupIndex + ", trackIndex=" + this.trackIndex + ")";
    }
}
