package com.bitmovin.player.core.ima;

import com.google.ads.interactivemedia.v3.api.AdsManager;

import java.util.List;

public abstract class AdCuePointsUtil {
    // True only when the manager reports an empty (non-null) cue point list.
    public static final boolean hasNoCuePoints(AdsManager adsManager) {
        List<Float> adCuePoints;
        return (adsManager == null || (adCuePoints = adsManager.getAdCuePoints()) == null || adCuePoints.size() != 0) ? false : true;
    }
}
