/*
 * Builds the objects for progressive ad playback from the shared constructor dependencies, and
 * each call returns a new instance. getAdPlayer creates a ProgressiveAdEventListener and registers
 * it on the given ad player. It then passes that same listener to the new GalveZoSession, so the
 * session and the player's callbacks work through one listener object. getAdRenderer and
 * getAdQueue keep no state in the factory.
 */
package com.bitmovin.player.core.ads4

import android.os.Handler
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.ads.BitmovinVideoAdPlayer
import com.bitmovin.player.core.ads2.AdDeliveryType
import com.bitmovin.player.core.ads2.AdItemState
import com.bitmovin.player.core.events.EventEmitter3
import com.bitmovin.player.core.playback.PlaybackController2
import com.bitmovin.player.core.playback2.LiveSyncController
import com.bitmovin.player.core.state.PlayerStore

/**
 * Default [AdsComponentProvider] creating the progressive ad item state, the ad playback
 * session and the ad item loader.
 */
internal class DefaultAdComponentFactory(
    private val eventEmitter: EventEmitter3,
    private val timeService: LiveSyncController,
    private val store: PlayerStore,
    private val scopeProvider: ScopeProvider,
    private val playbackService: PlaybackController2,
    private val mainHandler: Handler,
    private val playerConfig: PlayerConfig,
) : AdsComponentProvider {

    override fun getAdRenderer(adItem: AdItem): AdItemState {
        return AdItemState(adItem, AdDeliveryType.Progressive)
    }

    override fun getAdPlayer(videoAdPlayer: BitmovinVideoAdPlayer): GalveZoSession {
        val adEventListener = ProgressiveAdEventListener(
            adPlayer = videoAdPlayer,
            eventEmitter = eventEmitter,
            timeService = timeService,
        )
        // Registration happens before the session is built, so events from the ad player already
        // reach the listener that the session receives.
        videoAdPlayer.addEventListener(adEventListener)

        // shouldPlayAdBreak is passed as a bound function reference, so the session calls the
        // config's callback object each time it decides.
        return GalveZoSession(
            adPlayer = videoAdPlayer,
            mainHandler = mainHandler,
            store = store,
            scopeProvider = scopeProvider,
            timeService = timeService,
            playbackService = playbackService,
            adEventListener = adEventListener,
            eventEmitter = eventEmitter,
            shouldPlayAdBreak = playerConfig.advertisingConfig.shouldPlayAdBreak::shouldPlayAdBreak,
        )
    }

    override fun getAdQueue(): DefaultAdItemLoader = DefaultAdItemLoader()
}
