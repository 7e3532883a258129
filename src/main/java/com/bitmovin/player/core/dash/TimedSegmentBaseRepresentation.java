/*
 * Single-segment representation that also stores the availability time offset resolved for it by
 * CustomDashManifestParser.buildRepresentation. The cache key, content length and all other
 * arguments go to the superclass constructor unchanged. The stored value is the sentinel
 * -9223372036854775807 when no source supplied one.
 */
package com.bitmovin.player.core.dash;

import mediacommon.MediaFormat2;

import androidx.media3.exoplayer.dash.manifest.Representation;
import androidx.media3.exoplayer.dash.manifest.SegmentBase;

import java.util.List;

public class TimedSegmentBaseRepresentation extends Representation.SingleSegmentRepresentation {
    private final long availabilityTimeOffset;

    public TimedSegmentBaseRepresentation(long revisionId, MediaFormat2 format, List baseUrls, SegmentBase.SingleSegmentBase segmentBase, List inbandEventStreams, List essentialProperties, List supplementalProperties, String cacheKey, long contentLength, long availabilityTimeOffset) {
        super(revisionId, format, baseUrls, segmentBase, inbandEventStreams, essentialProperties, supplementalProperties, cacheKey, contentLength);
        this.availabilityTimeOffset = availabilityTimeOffset;
    }
}
