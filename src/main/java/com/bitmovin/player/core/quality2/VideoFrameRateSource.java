/*
 * Disposable source of the current video frame rate as a float.
 */
package com.bitmovin.player.core.quality2;

import com.bitmovin.player.base.internal.Disposable;

public interface VideoFrameRateSource extends Disposable {
    float getCurrentVideoFrameRate();
}
