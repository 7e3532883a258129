/*
 * Implements IMA's VideoAdPlayer on top of a BitmovinVideoAdPlayer. loadAd records the AdMediaInfo
 * and loads its URL. Play, pause, stop and release drive the underlying player directly. Every IMA
 * callback is wrapped in an AdPlayerCallbackAdapter and registered with both the ad player and the
 * AdCallbackManager. The adapters read mediaInfo lazily, so loadAd has to run before any event
 * that reports on the ad.
 */
package com.bitmovin.player.core.ads

import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.drm2.TimeUtils
import com.bitmovin.player.core.ima.AdCallbackManager
import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer.VideoAdPlayerCallback
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate

internal class ImaVideoAdPlayer(
    private val bitmovinVideoAdPlayer: BitmovinVideoAdPlayer,
    private val imaMainContentObserver: AdCallbackManager,
    private val onWarning: (Event) -> Unit
) : VideoAdPlayer {

    /**
     * Set only by loadAd and read later by the adapter lambdas; it holds the most recently loaded
     * ad.
     */
    private lateinit var mediaInfo: AdMediaInfo

    override fun addCallback(videoAdPlayerCallback: VideoAdPlayerCallback) {
        // The lambda reads mediaInfo each time an event fires, not when the callback is added.
        val adPlayerCallbackAdapter = AdPlayerCallbackAdapter(videoAdPlayerCallback) {
            mediaInfo
        }
        bitmovinVideoAdPlayer.addCallback(adPlayerCallbackAdapter)
        imaMainContentObserver.addCallback(adPlayerCallbackAdapter)
    }

    override fun getAdProgress(): VideoProgressUpdate {
        // A negative duration means no timing is available yet. For example, a duration of -1
        // yields VIDEO_TIME_NOT_READY, while a duration of 30 with a current time of 12 yields a
        // progress update in milliseconds.
        return if (bitmovinVideoAdPlayer.duration < 0) {
            VideoProgressUpdate.VIDEO_TIME_NOT_READY
        } else {
            VideoProgressUpdate(
                TimeUtils.toMillis(bitmovinVideoAdPlayer.currentTime),
                TimeUtils.toMillis(bitmovinVideoAdPlayer.duration)
            )
        }
    }

    override fun getVolume(): Int {
        return bitmovinVideoAdPlayer.volume
    }

    override fun loadAd(mediaInfo: AdMediaInfo, podInfo: AdPodInfo) {
        this.mediaInfo = mediaInfo
        bitmovinVideoAdPlayer.loadUrl(mediaInfo.url)
    }

    override fun pauseAd(mediaInfo: AdMediaInfo?) {
        bitmovinVideoAdPlayer.pause()
        // The player is paused whatever mediaInfo is. A null value only produces a warning
        // afterwards and is not otherwise used.
        warnIfNullMediaInfo(mediaInfo, "pauseAd")
    }

    override fun playAd(mediaInfo: AdMediaInfo?) {
        bitmovinVideoAdPlayer.play()
        warnIfNullMediaInfo(mediaInfo, "playAd")
    }

    override fun release() {
        bitmovinVideoAdPlayer.unload()
    }

    override fun removeCallback(videoAdPlayerCallback: VideoAdPlayerCallback) {
        // A fresh adapter is built here, so removal depends on adapter equality being based on the
        // wrapped IMA callback rather than on identity.
        val adPlayerCallbackAdapter = AdPlayerCallbackAdapter(videoAdPlayerCallback) {
            mediaInfo
        }
        bitmovinVideoAdPlayer.removeCallback(adPlayerCallbackAdapter)
        imaMainContentObserver.removeCallback(adPlayerCallbackAdapter)
    }

    override fun stopAd(mediaInfo: AdMediaInfo?) {
        // Stopping unloads the player, which is the same action as release.
        bitmovinVideoAdPlayer.unload()
        warnIfNullMediaInfo(mediaInfo, "stopAd")
    }

    /**
     * Reports InconsistentStateInIma through onWarning, naming the calling method, whenever IMA
     * passes null.
     */
    private fun warnIfNullMediaInfo(mediaInfo: AdMediaInfo?, methodName: String) {
        if (mediaInfo == null) {
            val message = "Received illegal nullability from IMA in `$methodName`"
            onWarning.invoke(PlayerEvent.Warning(PlayerWarningCode.InconsistentStateInIma, message))
        }
    }
}
