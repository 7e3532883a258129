/*
 * Remembers the ad currently playing by subscribing to the player's ad start, error and finish
 * events at construction, and serves it through getAd. An error or a finished ad clears it to
 * null, and dispose unsubscribes the handlers.
 */
package com.bitmovin.player.ui.web.ad

import com.bitmovin.player.api.Player
import com.bitmovin.player.api.advertising.Ad
import com.bitmovin.player.api.event.PlayerEvent

internal class AdStateTracker(
    private val player: Player,
) : AdUiHandler {
    /**
     * Null before the first ad start and after any error or finish; a new start overwrites it.
     */
    private var currentAd: Ad? = null

    init {
        player.on(PlayerEvent.AdStarted::class, this::onAdStarted)
        player.on(PlayerEvent.AdError::class, this::onAdError)
        player.on(PlayerEvent.AdFinished::class, this::onAdFinished)
    }

    override fun getAd(): Ad? = currentAd

    override fun dispose() {
        player.off(this::onAdStarted)
        player.off(this::onAdError)
        player.off(this::onAdFinished)
    }

    private fun onAdStarted(adStarted: PlayerEvent.AdStarted) {
        currentAd = adStarted.ad
    }

    private fun onAdError(adError: PlayerEvent.AdError) {
        currentAd = null
    }

    private fun onAdFinished(adFinished: PlayerEvent.AdFinished) {
        currentAd = null
    }
}
