/*
 * Callbacks for ad playback events such as load, progress, skip, pause, quartiles and completion;
 * every method has an empty default body, so implementers override only the events they need.
 */
package com.bitmovin.player.core.ads2

import com.bitmovin.player.api.advertising.AdQuartile
import com.bitmovin.player.api.source.SourceConfig

internal interface AdEventListener {
    fun onAdLoaded() {}
    fun onAdCompleteAt(time: Double) {}
    fun onAdProgress(time: Double) {}
    fun onAdSkipAt(time: Double) {}
    fun onAdSkipped() {}
    fun onAdPaused() {}
    fun onAdResumed() {}
    fun onAdStopped() {}
    fun onAdFailed() {}
    fun onAdQuartile(quartile: AdQuartile) {}
    fun onVideoSizeChanged(width: Double, height: Double) {}
    fun onSourceLoaded(config: SourceConfig) {}
    fun onAdCompleted() {}
}
