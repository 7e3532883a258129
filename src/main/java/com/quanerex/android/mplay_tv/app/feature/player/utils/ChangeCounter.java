/*
 * Counts changes in the reported position. The first call only records a baseline, repeated values
 * are ignored, and true comes back only on the twentieth change.
 */
package com.quanerex.android.mplay_tv.app.feature.player.utils;

public final class ChangeCounter {

    public Long loggedPosition;
    public int repeatCount;

    public boolean recordValue(long position) {
        if (repeatCount > 20) return false;
        loggedPosition = loggedPosition != null ? loggedPosition : position;
        if (loggedPosition == position) return false;

        repeatCount += 1;
        loggedPosition = position;

        return repeatCount == 20;
    }
}
