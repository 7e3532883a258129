/*
 * Groups the ad components of a player so that one dispose call tears them all down. The video ad
 * player is obtained through a provider rather than held directly. Components are released in a
 * fixed order, starting with unloading the video ad player.
 */
package com.bitmovin.player.core.ads2

import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.core.ads.BitmovinVideoAdPlayer
import com.bitmovin.player.core.events2.LinearAdTracker

internal data class LazyAdvertisingBundle(
    private val lazyVideoAdPlayer: LazyVideoAdPlayerProvider,
    val adViewHandler: AdPlayerView,
    val adPlayer: AdPlayer,
    val adLoader: AdItemLoader,
    val adScheduler: AdScheduler,
    private val adPlayerTrackingEventTranslator: LinearAdTracker,
    val advertisingFactory: AdvertisingFactory,
) : Disposable {

    /**
     * Each read is delegated to the provider and is not stored in the bundle.
     */
    val videoAdPlayer: BitmovinVideoAdPlayer
        get() = lazyVideoAdPlayer.videoAdPlayerObject

    override fun dispose() {
        videoAdPlayer.unload()
        adViewHandler.dispose()
        adPlayer.release()
        adLoader.release()
        adScheduler.release()
        adPlayerTrackingEventTranslator.dispose()
        advertisingFactory.dispose()
    }
}
