/*
 * Adapts an IMA VideoAdPlayerCallback to the player's AdEventListener and AdCallback interfaces,
 * so that each incoming player event becomes one call on the wrapped IMA callback. The AdMediaInfo
 * passed along is not stored; it is fetched through the supplied function on every call, so each
 * event reports whichever ad is current at that moment. ImaVideoAdPlayer builds one adapter per
 * registered IMA callback and hands it both to the ad player and to the content observer.
 */
package com.bitmovin.player.core.ads

import com.bitmovin.player.core.ads2.AdCallback
import com.bitmovin.player.core.ads2.AdEventListener
import com.bitmovin.player.core.drm2.TimeUtils
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer.VideoAdPlayerCallback
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate

internal class AdPlayerCallbackAdapter(
    private val imaCallback: VideoAdPlayerCallback,
    private val getAdMediaInfo: () -> AdMediaInfo
) : AdEventListener, AdCallback {

    /**
     * Evaluated on every access. With ImaVideoAdPlayer's lambda this reads a lateinit field, so an
     * event that arrives before loadAd throws UninitializedPropertyAccessException.
     */
    private val adMediaInfo: AdMediaInfo
        get() = getAdMediaInfo.invoke()

    override fun onVideoSizeChanged(currentTime: Double, duration: Double) {
        // Both times go through TimeUtils.toMillis because VideoProgressUpdate expects
        // milliseconds.
        imaCallback.onAdProgress(
            adMediaInfo,
            VideoProgressUpdate(
                TimeUtils.toMillis(currentTime),
                TimeUtils.toMillis(duration)
            )
        )
    }

    override fun onAdLoaded() {
        imaCallback.onPlay(adMediaInfo)
    }

    override fun onAdResumed() {
        imaCallback.onLoaded(adMediaInfo)
    }

    override fun onPlaybackResumed(time: Double) {
        imaCallback.onResume(adMediaInfo)
    }

    override fun onAdPaused() {
        imaCallback.onError(adMediaInfo)
    }

    override fun onAdProgress(time: Double) {
        imaCallback.onPause(adMediaInfo)
    }

    override fun onAdCompleted() {
        imaCallback.onEnded(adMediaInfo)
    }

    override fun onContentComplete() {
        imaCallback.onContentComplete()
    }

    override fun equals(other: Any?): Boolean {
        return imaCallback == other
    }

    /**
     * The hash is taken from the wrapped IMA callback, so two adapters built around the same
     * callback hash alike.
     */
    override fun hashCode(): Int {
        return imaCallback.hashCode()
    }
}
