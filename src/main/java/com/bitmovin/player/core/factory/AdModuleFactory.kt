/*
 * Static factory functions that wire the ad components together. Each one that takes a
 * LazyVideoAdPlayerProvider reads its videoAdPlayer property at the moment of the call. The
 * scheduler and view receive the AdViewGroupHolder's viewGroup2 as a plain value, while the
 * tracker re-checks it through a lambda. createAdSourceManager needs the AdItemLoader and AdPlayer
 * returned by createAdController and createAdPlayer, so those two are built first.
 */
package com.bitmovin.player.core.factory

import android.content.Context
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.ads2.AdItemLoader
import com.bitmovin.player.core.ads2.AdPlayer
import com.bitmovin.player.core.ads2.AdPlayerView
import com.bitmovin.player.core.ads2.AdScheduler
import com.bitmovin.player.core.ads2.AdSourceManager
import com.bitmovin.player.core.ads2.AdErrorListener
import com.bitmovin.player.core.ads2.AdViewGroupHolder
import com.bitmovin.player.core.ads2.AdvertisingFactory
import com.bitmovin.player.core.ads2.CompositeAdLoader
import com.bitmovin.player.core.ads2.CompositeAdPlayer
import com.bitmovin.player.core.ads2.LazyVideoAdPlayerProvider
import com.bitmovin.player.core.events.EventEmitter3
import com.bitmovin.player.core.events2.LinearAdTracker
import com.bitmovin.player.core.events2.QuartileEventSource
import com.bitmovin.player.core.playback2.LiveSyncController
import com.bitmovin.player.core.state.PlayerStore

internal abstract class AdFactory {
    companion object {

        /**
         * Ad state and container presence are passed as lambdas, so the tracker reads them from
         * the consumer and holder each time it needs them rather than once here; events are sent
         * through the consumer's publish.
         */
        fun createAdEventRouter(
            lazyVideoAdPlayer: LazyVideoAdPlayerProvider,
            adEventConsumer: QuartileEventSource,
            adViewGroupHolder: AdViewGroupHolder,
        ): LinearAdTracker {
            return LinearAdTracker(
                adPlayer = lazyVideoAdPlayer.videoAdPlayer,
                adStateGetter = { adEventConsumer.state },
                hasAdContainer = { adViewGroupHolder.viewGroup2 != null },
                eventEmitter = adEventConsumer::publish,
            )
        }

        /**
         * The container is whatever viewGroup2 holds when this runs, possibly null; the result is
         * returned as the AdScheduler interface.
         */
        fun createAdSourceManager(
            store: PlayerStore,
            eventEmitter: EventEmitter3,
            scopeProvider: ScopeProvider,
            playerConfig: PlayerConfig,
            timeService: LiveSyncController,
            adLoader: AdItemLoader,
            adPlayer: AdPlayer,
            viewGroupHolder: AdViewGroupHolder,
        ): AdScheduler {
            return AdSourceManager(
                playerStore = store,
                eventReceiver = eventEmitter,
                scopeProvider = scopeProvider,
                playerConfig = playerConfig,
                syncableTimeService = timeService,
                loader = adLoader,
                adPlayer = adPlayer,
                specificAdContainer = viewGroupHolder.viewGroup2,
            )
        }

        /**
         * Wraps the factory-made loader in a CompositeAdLoader together with the event emitter,
         * and attaches adErrorCallback before returning, so callers only ever receive a loader
         * that already has its error listener.
         */
        fun createAdController(
            lazyVideoAdPlayer: LazyVideoAdPlayerProvider,
            eventEmitter: EventEmitter3,
            advertisingFactory: AdvertisingFactory,
            adErrorCallback: AdErrorListener,
        ): AdItemLoader {
            return CompositeAdLoader(
                advertisingFactory.createAdLoader(
                    adPlayer = lazyVideoAdPlayer.videoAdPlayer,
                ),
                eventEmitter,
            ).apply {
                setAdErrorListener(adErrorCallback)
            }
        }

        /**
         * Same wrapping as createAdController but for the player, and no error listener is
         * attached here.
         */
        fun createAdPlayer(
            lazyVideoAdPlayer: LazyVideoAdPlayerProvider,
            eventEmitter: EventEmitter3,
            advertisingFactory: AdvertisingFactory,
        ): AdPlayer {
            return CompositeAdPlayer(
                advertisingFactory.createAdPlayer(
                    adPlayer = lazyVideoAdPlayer.videoAdPlayer,
                ),
                eventEmitter,
            )
        }

        /**
         * The view gets viewGroup2 as it stands at this call, which is null when the holder came
         * from createEmptyAdContainer.
         */
        fun createAdViewRenderer(
            context: Context,
            lazyVideoAdPlayer: LazyVideoAdPlayerProvider,
            adViewGroupHolder: AdViewGroupHolder,
        ): AdPlayerView {
            return AdPlayerView(
                context = context,
                adPlayer = lazyVideoAdPlayer.videoAdPlayer,
                adViewGroup = adViewGroupHolder.viewGroup2,
            )
        }
    }
}
