/*
 * Resolves IMA ads: it wraps AdItems into tracked AdItemState objects, builds an ImaAdPlayer and
 * its listener for each BitmovinVideoAdPlayer, and builds ads controllers through the factory. The
 * injected relay provider, ads-manager handler and loader provider are passed into the created
 * objects, so those objects share per-item state. dispose tears down the shared collaborators and
 * every video ad player given to resolveAdSource.
 */
package com.bitmovin.player.core.ima

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.ads.BitmovinVideoAdPlayer
import com.bitmovin.player.core.ads2.AdDeliveryType
import com.bitmovin.player.core.ads2.AdItemState
import com.bitmovin.player.core.ads2.AdItemState2
import com.bitmovin.player.core.ads2.AdViewGroupHolder
import com.bitmovin.player.core.ads2.InternalAdConfig
import com.bitmovin.player.core.diagnostics.DeficiencyService
import com.bitmovin.player.core.events.EventEmitter3
import com.bitmovin.player.core.playback.PlaybackController2
import com.bitmovin.player.core.playback2.LiveSyncController
import com.bitmovin.player.core.state.PlayerStore

internal class ImaAdsControllerImpl(
    private val imaDependencyCreator: ImaComponentFactory,
    private val scopeProvider: ScopeProvider,
    private val store: PlayerStore,
    private val eventEmitter: EventEmitter3,
    private val deficiencyService: DeficiencyService,
    private val playerConfig: PlayerConfig,
    private val adConfig: InternalAdConfig,
    private val timeService: LiveSyncController,
    private val playbackService: PlaybackController2,
    private val adViewGroupHolder: AdViewGroupHolder,
    private val imaAdEventRelayProvider: AdItemController,
    private val imaAdBreakTranslator: AdDisplayListener,
    private val imaAdsComponentsProvider: ImaAdsManagerHandler,
    private val imaMainContentObserver: AdCallbackManager,
    private val imaAdLoaderProvider: ImaAdsLoaderProvider,
) : AdItemResolver {

    /**
     * Gains one entry per resolveAdSource call, each time as a new list, and is emptied only by
     * dispose.
     */
    private var activeVideoAdPlayers: List<BitmovinVideoAdPlayer> = emptyList()

    override fun resolveAdItem(adItem: AdItem): AdItemState {
        val scheduledAdItem = AdItemState(
            adItem = adItem,
            deliveryType = AdDeliveryType.Ima,
        )
        imaAdBreakTranslator.onAdDisplayed(scheduledAdItem)
        // On DESTROYED, the item's AdsManager is detached (ImaAdsManagerStoreImpl destroys it) and
        // its per-item AdsLoader is released; with shared loaders the release does nothing, so
        // those loaders outlive the item.
        scheduledAdItem.addStatusListener { item, status ->
            if (status == AdItemState2.DESTROYED) {
                imaAdsComponentsProvider.detachAdsManager(item)
                imaAdLoaderProvider.releaseAdsLoader(item)
            }
        }
        return scheduledAdItem
    }

    override fun resolveAdSource(videoAdPlayer: BitmovinVideoAdPlayer): ImaAdPlayer {
        // One sender per ad source, given to both the ImaAdPlayer and its listener.
        val adEventSender = imaDependencyCreator.createAdEventSender(eventEmitter, timeService)
        val imaAdPlayer = imaDependencyCreator.createImaAdPlayer(
            videoAdPlayer,
            store,
            scopeProvider,
            eventEmitter,
            playerConfig,
            adConfig,
            timeService,
            playbackService,
            adEventSender,
            imaAdEventRelayProvider,
            imaAdsComponentsProvider,
        )
        // The listener is wired both ways: the ImaAdPlayer calls it, and the video ad player
        // notifies it too.
        val imaAdListener = imaDependencyCreator.createImaAdListener(imaAdPlayer, videoAdPlayer, adEventSender)
        imaAdPlayer.setListener(imaAdListener)
        videoAdPlayer.addListener(imaAdListener)
        // Tracked so that dispose can dispose this video ad player.
        activeVideoAdPlayers += videoAdPlayer
        return imaAdPlayer
    }

    override fun resolveAdController(videoAdPlayer: BitmovinVideoAdPlayer): ImaAdsController {
        // Each call builds a fresh ad player wrapper that re-emits warnings on eventEmitter, and
        // it reads the ad container from adViewGroupHolder at call time only.
        return imaDependencyCreator.createAdsController(
            store = store,
            eventEmitter = eventEmitter,
            deficiencyService = deficiencyService,
            adConfig = adConfig,
            timeService = timeService,
            adPlayer = imaDependencyCreator.createAdPlayer(
                videoAdPlayer = videoAdPlayer,
                imaMainContentObserver = imaMainContentObserver,
                onWarning = { eventEmitter.emit(it) },
            ),
            imaDependencyCreator = imaDependencyCreator,
            adContainer = adViewGroupHolder.getViewGroup2(),
            adEventRelayProvider = imaAdEventRelayProvider,
            imaAdsComponentsProvider = imaAdsComponentsProvider,
            scopeProvider = scopeProvider,
            imaAdLoaderProvider = imaAdLoaderProvider,
        )
    }

    override fun dispose() {
        // The relay provider goes first, detaching relays and cancelling their scope before
        // imaAdsComponentsProvider destroys the ads managers.
        imaAdEventRelayProvider.dispose()
        imaAdBreakTranslator.dispose()
        imaAdsComponentsProvider.dispose()
        imaMainContentObserver.dispose()
        activeVideoAdPlayers.forEach { it.dispose() }
        activeVideoAdPlayers = emptyList()
    }
}
