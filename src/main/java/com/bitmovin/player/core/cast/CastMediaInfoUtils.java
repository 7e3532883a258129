package com.bitmovin.player.core.cast;

import com.bitmovin.player.core.drm2.TimeUtils;
import com.google.android.gms.cast.MediaInfo;

/**
 * Static helpers for reading cast media info.
 */
public abstract class CastMediaInfoUtils {

    /**
     * Returns null both for a null MediaInfo and for the -1 marker. A finite value is converted
     * from milliseconds via TimeUtils, so 90000 becomes 90.0.
     */
    public static final Double getStreamDurationSeconds(MediaInfo mediaInfo) {
        // a stream duration of -1 means the duration is unknown
        return (mediaInfo != null && mediaInfo.getStreamDuration() != -1L)
                ? Double.valueOf(TimeUtils.toSeconds(mediaInfo.getStreamDuration())) : null;
    }
}
