/*
 * Gives static access to the shared auto VideoQuality defined on VideoQualityContract. Every call
 * returns that same instance.
 */
package com.bitmovin.player.core.quality2;

import com.bitmovin.player.api.media.video.quality.VideoQuality;

public abstract class AutoQualityHolder {
    private static final VideoQuality autoQuality = VideoQualityContract.autoQuality;

    public static final VideoQuality autoQuality() {
        return autoQuality;
    }
}
