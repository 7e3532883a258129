/*
 * Segment list that keeps the availability time offset it was built with and exposes it through
 * TimeOffsetProvider. CustomDashManifestParser.buildRepresentation checks for that interface and
 * prefers this value over offsets captured from the parser's scopes. The same value is also handed
 * to the superclass constructor. buildSegmentList creates it with the period start and duration
 * already passed through DrmSystemIds.usToMs.
 */
package com.bitmovin.player.core.dash;

import androidx.media3.exoplayer.dash.manifest.RangedUri;
import androidx.media3.exoplayer.dash.manifest.SegmentBase;

import java.util.List;

public class TimedSegmentList extends SegmentBase.SegmentList implements TimeOffsetProvider {

    private final long availabilityTimeOffset;

    public TimedSegmentList(RangedUri initialization,
                            long timescale,
                            long presentationTimeOffset,
                            long startNumber,
                            long duration,
                            List timeline,
                            long availabilityTimeOffset,
                            List mediaSegments,
                            long periodStartMs,
                            long periodDurationMs) {
        super(initialization, timescale, presentationTimeOffset, startNumber, duration, timeline, availabilityTimeOffset, mediaSegments, periodStartMs, periodDurationMs);
        this.availabilityTimeOffset = availabilityTimeOffset;
    }

    @Override
    public long getAvailabilityTimeOffset() {
        return this.availabilityTimeOffset;
    }
}
