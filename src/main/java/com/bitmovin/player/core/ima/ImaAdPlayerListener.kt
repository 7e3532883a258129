/*
 * Forwards ad manager callbacks to the ad event sender for the ad item most recently handed over
 * by onAdManagerReady. A loaded ad is started through tryStartAd with the video ad player's
 * duration and a skip offset of -1.0. The IMA ad player is told an ad started or finished only
 * when the sender accepted that start or finish.
 */
package com.bitmovin.player.core.ima

import com.bitmovin.player.api.advertising.AdQuartile
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.core.ads.BitmovinVideoAdPlayer
import com.bitmovin.player.core.ads2.AdEventListener
import com.bitmovin.player.core.ads2.AdItemState

internal class ImaAdPlayerListener(
    private val adPlayer: ImaAdPlayer,
    private val bitmovinVideoAdPlayer: BitmovinVideoAdPlayer,
    private val adEventSender: AdEventSender,
) : AdManagerListener, AdEventListener {

    private var adContext: AdItemState? = null

    override fun onAdLoaded() {
        // Nothing is started before onAdManagerReady has supplied an ad item.
        if (adContext == null) {
            return
        }
        if (adEventSender.tryStartAd(bitmovinVideoAdPlayer.duration, -1.0, adContext)) {
            adPlayer.onAdStarted()
        }
    }

    override fun onAdCompleted() {
        if (adEventSender.tryFinishAd(adContext)) {
            adPlayer.onAdFinished()
        }
    }

    override fun onAdQuartile(quartile: AdQuartile) {
        adEventSender.tryEmitQuartile(quartile)
    }

    override fun onSourceLoaded(sourceConfig: SourceConfig) {
        // Has no effect while no ad item is set.
        adContext?.setSourceConfig(sourceConfig)
    }

    override fun onAdManagerReady(adItem: AdItemState?) {
        adContext = adItem
    }
}
