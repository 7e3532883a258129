/*
 * Multi-segment representation that also stores the availability time offset resolved for it by
 * CustomDashManifestParser.buildRepresentation. All other arguments go to the superclass
 * constructor unchanged. The stored value is the sentinel -9223372036854775807 when no source
 * supplied an offset.
 */
package com.bitmovin.player.core.dash;

import mediacommon.MediaFormat2;

import androidx.media3.exoplayer.dash.manifest.Representation;
import androidx.media3.exoplayer.dash.manifest.SegmentBase;

import java.util.List;

public class TimedMultiSegmentRepresentation extends Representation.MultiSegmentRepresentation {
    private final long availabilityTimeOffset;

    public TimedMultiSegmentRepresentation(long revisionId, MediaFormat2 format, List baseUrls, SegmentBase.MultiSegmentBase segmentBase, List inbandEventStreams, List essentialProperties, List supplementalProperties, long availabilityTimeOffset) {
        super(revisionId, format, baseUrls, segmentBase, inbandEventStreams, essentialProperties, supplementalProperties);
        this.availabilityTimeOffset = availabilityTimeOffset;
    }
}
