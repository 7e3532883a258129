/*
 * Extends the ad event callbacks, restating empty defaults for load, pause, resume, completion,
 * stop and quartile events.
 */
package com.bitmovin.player.core.ads2

import com.bitmovin.player.api.advertising.AdQuartile

internal interface ExtendedAdListener : AdEventListener {
    override fun onAdLoaded() {}

    override fun onAdPaused() {}

    override fun onAdResumed() {}

    override fun onAdCompleted() {}

    override fun onAdStopped() {}

    override fun onAdQuartile(quartile: AdQuartile) {}
}
