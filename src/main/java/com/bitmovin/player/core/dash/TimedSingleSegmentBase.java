/*
 * Single segment base that records an availability time offset and exposes it through
 * TimeOffsetProvider. The superclass constructor takes no offset, so this field holds the only
 * copy. CustomDashManifestParser.buildSingleSegmentBase fills it from the innermost open offset
 * scope at build time.
 */
package com.bitmovin.player.core.dash;

import androidx.media3.exoplayer.dash.manifest.RangedUri;
import androidx.media3.exoplayer.dash.manifest.SegmentBase;

public class TimedSingleSegmentBase extends SegmentBase.SingleSegmentBase implements TimeOffsetProvider {

    private final long availabilityTimeOffset;

    public TimedSingleSegmentBase(RangedUri initialization,
                                  long timescale,
                                  long presentationTimeOffset,
                                  long indexStart,
                                  long indexLength,
                                  long availabilityTimeOffset) {
        super(initialization, timescale, presentationTimeOffset, indexStart, indexLength);
        this.availabilityTimeOffset = availabilityTimeOffset;
    }

    @Override
    public long getAvailabilityTimeOffset() {
        return availabilityTimeOffset;
    }
}
