/*
 * Tracks whether an ad break and an ad are in progress, and emits the matching player ad events
 * while dropping calls that don't fit the current state. adState moves from None to AdBreak when a
 * break starts and to Ad when an ad starts. It goes back to AdBreak when an ad finishes, is
 * skipped or errors, and to None when the break finishes. nestingDepth counts ads started through
 * tryStartAd outside a break, so a later beginAd is absorbed instead of starting the ad a second
 * time. Methods that read or change this state are synchronized.
 */
package com.bitmovin.player.core.ima

import com.bitmovin.player.api.advertising.AdBreak
import com.bitmovin.player.api.advertising.AdQuartile
import com.bitmovin.player.api.advertising.AdSourceType
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.ads2.AdItemState
import com.bitmovin.player.core.events.EventEmitter3
import com.bitmovin.player.core.playback2.LiveSyncController

internal class AdEventSender(
    private val eventEmitter: EventEmitter3,
    private val timeService: LiveSyncController,
) {
    enum class AdState {
        None,
        AdBreak,
        Ad,
    }

    private var adState = AdState.None

    /**
     * tryStartAd increments this count, beginAd decrements it, and a finished break resets it.
     * Example: tryStartAd raises it to 1, and the next beginAd lowers it to 0 and returns without
     * emitting anything.
     */
    private var nestingDepth = 0

    @Synchronized
    fun onAdBreakFinished(adBreak: AdBreak?) {
        // A finish while no break is open is ignored, so repeated finish calls emit
        // AdBreakFinished once.
        if (adState == AdState.None) {
            return
        }
        adState = AdState.None
        nestingDepth = 0
        eventEmitter.emit(PlayerEvent.AdBreakFinished(adBreak))
    }

    @Synchronized
    fun beginAd(duration: Double, skipOffset: Double, adItem: AdItemState?) {
        // Each pending count absorbs one beginAd call, so an ad already started by tryStartAd is
        // not announced twice.
        if (nestingDepth > 0) {
            nestingDepth--
            return
        }
        startAd(duration, skipOffset, adItem)
    }

    @Synchronized
    fun onAdFinished(adItem: AdItemState?) {
        if (adState != AdState.Ad) {
            return
        }
        adState = AdState.AdBreak
        eventEmitter.emit(PlayerEvent.AdFinished(adItem?.ad))
    }

    @Synchronized
    fun onAdQuartile(quartile: AdQuartile) {
        if (adState != AdState.Ad) {
            return
        }
        eventEmitter.emit(PlayerEvent.AdQuartile(quartile))
    }

    @Synchronized
    fun onAdError(errorEvent: PlayerEvent.AdError) {
        if (adState == AdState.Ad) {
            adState = AdState.AdBreak
        }
        eventEmitter.emit(errorEvent)
    }

    @Synchronized
    fun onAdBreakStarted(adBreak: AdBreak?) {
        adState = AdState.AdBreak
        eventEmitter.emit(PlayerEvent.AdBreakStarted(adBreak))
    }

    @Synchronized
    fun tryStartAd(duration: Double, skipOffset: Double, adItem: AdItemState?): Boolean {
        // Only starts an ad when no break is open; inside a break, returns false and leaves ads to
        // beginAd.
        if (adState != AdState.None) {
            return false
        }
        nestingDepth += 1
        startAd(duration, skipOffset, adItem)
        return true
    }

    @Synchronized
    fun tryFinishAd(adItem: AdItemState?): Boolean {
        // Acts only while ads counted by tryStartAd are pending. onAdFinished still requires the
        // Ad state, and this call does not lower the count.
        if (nestingDepth == 0) {
            return false
        }
        onAdFinished(adItem)
        return true
    }

    @Synchronized
    fun tryEmitQuartile(quartile: AdQuartile): Boolean {
        // Quartiles follow the same gate as tryFinishAd, so they are forwarded only for ads
        // started through tryStartAd.
        if (nestingDepth == 0) {
            return false
        }
        onAdQuartile(quartile)
        return true
    }

    @Synchronized
    fun onAdSkipped(adItem: AdItemState?) {
        adState = AdState.AdBreak
        eventEmitter.emit(PlayerEvent.AdSkipped(adItem?.ad))
    }

    private fun startAd(duration: Double, skipOffset: Double, adItem: AdItemState?) {
        // Opens a break implicitly if none is active, so AdBreakStarted precedes AdStarted. The
        // item's adSource serves as the break.
        if (adState == AdState.None) {
            onAdBreakStarted(adItem?.adSource)
        }
        adState = AdState.Ad
        // With no ad item, the state still becomes Ad but no AdStarted event is emitted.
        if (adItem == null) {
            return
        }

        // A time service duration of -1.0 is passed as 0.0. The offset returned by the item
        // becomes the event's time offset.
        val timeOffset = adItem.updatePositionSeconds(timeService.duration.takeIf { it != -1.0 } ?: 0.0)
        val position = adItem.adItem.position

        eventEmitter.emit(
            PlayerEvent.AdStarted(
                AdSourceType.Ima,
                null,
                0,
                duration,
                timeOffset,
                position,
                skipOffset,
                adItem.ad,
            ),
        )
    }

    fun onAdClicked(clickUrl: String?) {
        eventEmitter.emit(PlayerEvent.AdClicked(clickUrl))
    }
}
