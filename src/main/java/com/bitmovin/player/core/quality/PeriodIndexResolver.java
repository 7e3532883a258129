/*
 * Maps a playlist uid to a period index relative to the window of a given source. It returns null
 * when the timeline does not contain the uid.
 */
package com.bitmovin.player.core.quality;

import M0.V_2;
import com.bitmovin.player.core.exoplayer.TimelineUtils;
import com.bitmovin.player.core.source.FormatSupportMap;

public abstract class PeriodIndexResolver {
    public static final Integer resolvePeriodIndex(V_2 timeline, FormatSupportMap.PlaylistUid playlistUid, String str) {
        return resolvePeriodIndexInternal(timeline, playlistUid, str);
    }

    private static final Integer resolvePeriodIndexInternal(V_2 timeline, FormatSupportMap.PlaylistUid playlistUid, String str) {
        int indexOfPeriod = timeline.getIndexOfPeriod(playlistUid.getUid());
        // A lookup result of -1 means the uid is absent from the timeline; it becomes null so the
        // caller can tell "not found" apart from index 0.
        Integer valueOf = indexOfPeriod == -1 ? null : Integer.valueOf(indexOfPeriod);
        if (valueOf != null) {
            // The result is the absolute period index minus the o field of the source's window.
            // For example, period 7 with o equal to 5 yields 2.
            return Integer.valueOf(valueOf.intValue() - TimelineUtils.getWindowForSource(timeline, str).o);
        }
        return null;
    }
}
