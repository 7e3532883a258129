/*
 * Segment template that keeps the availability time offset it was built with and exposes it
 * through TimeOffsetProvider. CustomDashManifestParser.buildRepresentation checks for that
 * interface and prefers this value over offsets captured from the parser's scopes. The same
 * offset, the start and end numbers and both UrlTemplates are handed to the superclass
 * constructor. buildSegmentTemplate creates it with the period start and duration already passed
 * through DrmSystemIds.usToMs.
 */
package com.bitmovin.player.core.dash;

import androidx.media3.exoplayer.dash.manifest.RangedUri;
import androidx.media3.exoplayer.dash.manifest.SegmentBase;
import androidx.media3.exoplayer.dash.manifest.UrlTemplate;

import java.util.List;

public class TimedSegmentTemplate extends SegmentBase.SegmentTemplate implements TimeOffsetProvider {
    private final long availabilityTimeOffset;

    public TimedSegmentTemplate(RangedUri initialization,
                                long timescale,
                                long presentationTimeOffset,
                                long startNumber,
                                long endNumber,
                                long duration,
                                List timeline,
                                long availabilityTimeOffset,
                                UrlTemplate initializationTemplate,
                                UrlTemplate mediaTemplate,
                                long periodStartMs,
                                long periodDurationMs) {
        super(initialization, timescale, presentationTimeOffset, startNumber, endNumber, duration, timeline, availabilityTimeOffset, initializationTemplate, mediaTemplate, periodStartMs, periodDurationMs);
        this.availabilityTimeOffset = availabilityTimeOffset;
    }

    @Override
    public long getAvailabilityTimeOffset() {
        return this.availabilityTimeOffset;
    }
}
