/*
 * Builds the ad components from one set of player services that every object it creates shares: a
 * scheduler for a given video ad player, a VAST ad loader, and the state for a scheduled ad item.
 * Each create call returns new objects.
 */
package com.bitmovin.player.core.ads3

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.ads.BitmovinVideoAdPlayer
import com.bitmovin.player.core.ads2.AdDeliveryType
import com.bitmovin.player.core.ads2.AdItemState
import com.bitmovin.player.core.events.EventEmitter3
import com.bitmovin.player.core.events2.QuartileEventSource
import com.bitmovin.player.core.playback2.LiveSyncController
import com.bitmovin.player.core.state.PlayerStore
import vast.ads.VastClient

internal class AdComponentFactory(
    private val scopeProvider: ScopeProvider,
    private val timeService: LiveSyncController,
    private val eventEmitter: EventEmitter3,
    private val controls: AdControls,
    private val store: PlayerStore,
    private val vastClient: VastClient,
    private val adEventConsumer: QuartileEventSource,
    private val playerConfig: PlayerConfig,
    private val vastResponseMapper: VastResponseMapperApi,
) : AdComponentProvider {

    override fun createGalveZoManager(videoAdPlayer: BitmovinVideoAdPlayer): AdScheduler {
        // One tracker instance is the event listener for both the controller and the scheduler, so
        // events from either one update the same current ad break state.
        return GalveZoTracker(eventEmitter, videoAdPlayer).let {
            AdScheduler(
                galveZoController = GalveZoController(
                    adPlayer = videoAdPlayer,
                    adEventListener = it,
                    store = store,
                    eventConsumer = adEventConsumer,
                ),
                adControls = controls,
                adEventListener = it,
                videoAdPlayer = videoAdPlayer,
                playerEventEmitter = adEventConsumer,
                shouldPlayAdBreak = playerConfig.advertisingConfig.shouldPlayAdBreak::shouldPlayAdBreak,
                scopeProvider = scopeProvider,
            )
        }
    }

    override fun createVastAdProvider(): VastAdLoader {
        return VastAdLoader(
            vastClient = vastClient,
            vastResponseMapper = vastResponseMapper,
            scopeProvider = scopeProvider,
            timeService = timeService,
            eventEmitter = eventEmitter,
            adTracker = NoAdSetCollector(),
        )
    }

    override fun createScheduledAdItem(adItem: AdItem): AdItemState {
        // Items scheduled through this factory are always marked with the Bitmovin delivery type.
        return AdItemState(item = adItem, deliveryType = AdDeliveryType.Bitmovin)
    }
}
