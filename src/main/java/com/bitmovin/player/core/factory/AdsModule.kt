/*
 * Static factories for the ad configuration and the IMA-backed ad services. createAdConfig
 * condenses PlayerConfig into an InternalAdConfig. createAdsService then passes that config, along
 * with the same PlayerConfig, on to ImaAdLoaderProviderImpl. createEmptyAdContainer yields a
 * holder with no view group, and createGalveZoHost builds the lazy video ad player from the
 * config, store and event sender.
 */
package com.bitmovin.player.core.factory

import android.content.Context
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.core.ads2.AdViewGroupHolder
import com.bitmovin.player.core.ads2.ExtendedAdListener
import com.bitmovin.player.core.ads2.InternalAdConfig
import com.bitmovin.player.core.ads2.LazyVideoAdPlayer
import com.bitmovin.player.core.ads2.LazyVideoAdPlayerProvider
import com.bitmovin.player.core.events.EventEmitter3
import com.bitmovin.player.core.ima.ImaAdLoaderProviderImpl
import com.bitmovin.player.core.ima.ImaAdsLoaderProvider
import com.bitmovin.player.core.ima.ImaComponentFactory
import com.bitmovin.player.core.ima.ImaConfigs
import com.bitmovin.player.core.state.StateStore2

internal abstract class AdsModule {
    companion object {

        /**
         * Companion containers and IMA settings come from advertisingConfig, but the casting
         * discard flag comes from tweaksConfig.
         */
        fun createAdConfig(
            playerConfig: PlayerConfig,
        ): InternalAdConfig {
            return InternalAdConfig(
                adsContainers = playerConfig.advertisingConfig.companionAdContainers,
                discardAdsWhileCasting = playerConfig.tweaksConfig.discardAdsWhileCasting,
                imaConfigs = ImaConfigs.create(playerConfig.advertisingConfig),
            )
        }

        /**
         * If this holder is the one given to AdFactory, the tracker's hasAdContainer reports
         * false, and the scheduler and view receive a null container.
         */
        fun createEmptyAdContainer(): AdViewGroupHolder {
            return AdViewGroupHolder(viewGroup2 = null)
        }

        fun createAdsService(
            context: Context,
            eventEmitter: EventEmitter3,
            adConfig: InternalAdConfig,
            dependencyCreator: ImaComponentFactory,
            playerConfig: PlayerConfig,
        ): ImaAdsLoaderProvider {
            return ImaAdLoaderProviderImpl(
                context = context,
                eventEmitter = eventEmitter,
                adConfig = adConfig,
                dependencyCreator = dependencyCreator,
                playerConfig = playerConfig,
            )
        }

        fun createGalveZoHost(
            context: Context,
            playerConfig: PlayerConfig,
            store: StateStore2,
            galveZoEventSender: ExtendedAdListener,
        ): LazyVideoAdPlayerProvider {
            return LazyVideoAdPlayer(
                context = context,
                playerConfig = playerConfig,
                store = store,
                galveZoEventSender = galveZoEventSender,
            )
        }
    }
}
