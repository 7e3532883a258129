/*
 * Disposable video-quality contract that also holds the shared auto quality constant.
 */
package com.bitmovin.player.core.quality2;

import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.base.internal.Disposable;

public interface VideoQualityContract extends Disposable {
    Companion companion = Companion.INSTANCE;
    /**
     * Its id and label are both "auto", its numeric fields are -1 and its codec is null.
     */
    VideoQuality autoQuality = new VideoQuality("auto", "auto", -1, -1, -1, null, -1.0F, -1, -1);

    final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {}
    }
}
