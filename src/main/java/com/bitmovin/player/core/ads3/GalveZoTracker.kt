/*
 * Turns ad lifecycle callbacks into player events and tracks the current ad break and its playing
 * ad. onAdBreakStarted sets the break. onAdStarted is ignored until a break exists; it registers a
 * quartile callback on the ad player and attaches it, together with the ad, to the break.
 * clearCurrentAdBreak unregisters that callback and drops the ad. Finish, error and a new break or
 * ad each trigger it.
 */
package com.bitmovin.player.core.ads3

import com.bitmovin.player.api.advertising.Ad
import com.bitmovin.player.api.advertising.AdBreak
import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.advertising.AdQuartile
import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.ads.BitmovinVideoAdPlayer
import com.bitmovin.player.core.ads2.AdUtils
import com.bitmovin.player.core.events.EventEmitter3

internal class GalveZoTracker(
    private val eventEmitter: EventEmitter3,
    private val adPlayer: BitmovinVideoAdPlayer,
) : AdEventListener {
    private var currentAdBreak: AdBreakState? = null

    override fun onAdSkipped() {
        // Emits only while an ad is attached. Skipping does not clear the holder here; a later
        // finish, error or new start does.
        currentAdBreak?.adHolder?.run {
            eventEmitter.emit(PlayerEvent.AdSkipped(ad))
        }
    }

    override fun onAdBreakFinished() {
        currentAdBreak?.run {
            eventEmitter.emit(PlayerEvent.AdBreakFinished(adBreak))
        }
    }

    override fun onAdBreakStarted(adBreak: AdBreak, adItem: AdItem) {
        // A break that starts while an ad is still attached first unregisters that ad's quartile
        // callback, so the old callback does not keep emitting.
        if (currentAdBreak?.adHolder != null) {
            clearCurrentAdBreak()
        }
        currentAdBreak = AdBreakState(adBreak, adItem)
        eventEmitter.emit(PlayerEvent.AdBreakStarted(adBreak))
    }

    override fun onAdStarted(ad: Ad, timeOffset: Double, duration: Double, position: Double?) {
        val adBreakState = currentAdBreak ?: return
        // If the break is still active from an earlier ad, that ad's callback is removed before a
        // new one is attached.
        if (adBreakState.isActive()) {
            clearCurrentAdBreak()
        }

        // The name is fully qualified because this package has its own AdEventListener, which this
        // class implements.
        val quartileListener = object : com.bitmovin.player.core.ads2.AdEventListener {
            override fun onAdQuartile(quartile: AdQuartile) {
                emitQuartile(quartile)
            }
        }
        adPlayer.addCallback(quartileListener)
        currentAdBreak = adBreakState.attachAd(ad, quartileListener)

        // indexOf gives -1 when the ad is not in the break's ads list. When position is null,
        // duration is reported instead.
        eventEmitter.emit(
            PlayerEvent.AdStarted(
                AdUtils.getSourceType(adBreakState.adItem),
                ad.clickThroughUrl,
                adBreakState.adBreak.ads.indexOf(ad),
                duration,
                timeOffset,
                adBreakState.adItem.position,
                position ?: duration,
                ad,
            ),
        )
    }

    private fun emitQuartile(quartile: AdQuartile) {
        // Quartiles that arrive while the current break is not active are dropped.
        if (!currentAdBreak.isActive()) return
        eventEmitter.emit(PlayerEvent.AdQuartile(quartile))
    }

    override fun onAdError(error: ErrorEvent) {
        // Without a current break, the error is emitted with a null item and a null break.
        eventEmitter.emit(
            PlayerEvent.AdError(
                adItem = currentAdBreak?.adItem,
                code = error.code.value,
                message = error.message,
                adBreak = currentAdBreak?.adBreak,
            ),
        )
        // An error ends the attached ad the same way finishing does, but no AdFinished event is
        // sent.
        if (currentAdBreak?.adHolder != null) {
            clearCurrentAdBreak()
        }
    }

    override fun onWarning(message: String, warningCode: PlayerWarningCode) {
        eventEmitter.emit(
            PlayerEvent.Warning(
                code = warningCode,
                message = message,
            ),
        )
    }

    override fun onAdFinished() {
        currentAdBreak?.adHolder?.run {
            eventEmitter.emit(PlayerEvent.AdFinished(ad))
            // The event is emitted before clearing, while the holder still supplies the ad.
            clearCurrentAdBreak()
        }
    }

    private fun clearCurrentAdBreak() {
        currentAdBreak?.run {
            adHolder?.let { adPlayer.removeCallback(it.videoAdPlayerCallback) }
        }
        // The callback is removed before the holder is dropped, because the holder is the only
        // place the callback reference is kept.
        currentAdBreak = currentAdBreak?.clearAdHolder()
    }
}
