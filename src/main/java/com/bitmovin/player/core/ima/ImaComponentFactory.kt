/*
 * Builds the IMA-related components, either by passing dependencies straight to internal
 * constructors or by calling the IMA SDK's ImaSdkFactory. It holds no state of its own. The caller
 * wires the results together: the AdEventSender from createAdEventSender is passed to both
 * createImaAdPlayer and createImaAdListener, and the listener also takes the ImaAdPlayer built
 * here.
 */
package com.bitmovin.player.core.ima

import android.content.Context
import android.view.ViewGroup
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.ads.BitmovinVideoAdPlayer
import com.bitmovin.player.core.ads.ImaVideoAdPlayer
import com.bitmovin.player.core.ads2.InternalAdConfig
import com.bitmovin.player.core.diagnostics.DeficiencyService
import com.bitmovin.player.core.events.EventEmitter3
import com.bitmovin.player.core.playback.PlaybackController2
import com.bitmovin.player.core.playback2.LiveSyncController
import com.bitmovin.player.core.state.PlayerStore
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings
import com.google.ads.interactivemedia.v3.api.CompanionAdSlot
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer

internal class ImaComponentFactory {
    /**
     * Arguments are passed by position. scopeProvider and imaAdLoaderProvider are listed in the
     * opposite order here from the ImaAdsController call, so reordering either list must keep each
     * value in its constructor slot. The factory itself can be passed in as imaDependencyCreator.
     */
    fun createAdsController(
        store: PlayerStore,
        eventEmitter: EventEmitter3,
        deficiencyService: DeficiencyService,
        adConfig: InternalAdConfig,
        timeService: LiveSyncController,
        adPlayer: ImaVideoAdPlayer,
        imaDependencyCreator: ImaComponentFactory,
        adContainer: ViewGroup?,
        adEventRelayProvider: AdItemController,
        imaAdsComponentsProvider: ImaAdsManagerHandler,
        scopeProvider: ScopeProvider,
        imaAdLoaderProvider: ImaAdsLoaderProvider,
    ) = ImaAdsController(
        store,
        eventEmitter,
        deficiencyService,
        adConfig,
        timeService,
        adPlayer,
        imaDependencyCreator,
        adContainer,
        adEventRelayProvider,
        imaAdsComponentsProvider,
        imaAdLoaderProvider,
        scopeProvider,
    )

    /**
     * Creates the ads loader through the SDK's shared factory instance from the given settings and
     * display container.
     */
    fun createAdsLoader2(
        context: Context,
        imaSdkSettings: ImaSdkSettings,
        adDisplayContainer: AdDisplayContainer,
    ): AdsLoader = ImaSdkFactory.getInstance().createAdsLoader(
        context,
        imaSdkSettings,
        adDisplayContainer,
    )

    /**
     * Rendering settings come from the same shared SDK factory instance as the loader and the
     * companion slot.
     */
    fun createRenderingSettings(): AdsRenderingSettings {
        val imaSdkFactory = ImaSdkFactory.getInstance()
        return imaSdkFactory.createAdsRenderingSettings()
    }

    /**
     * Audio-only container that takes no view group. This method and createAdDisplayContainer2
     * call static SDK factory methods rather than getInstance.
     */
    fun createAudioAdDisplayContainer2(context: Context, adPlayer: VideoAdPlayer): AdDisplayContainer {
        return ImaSdkFactory.createAudioAdDisplayContainer(context, adPlayer)
    }

    /**
     * Ads shown through this container are rendered into the given view group and played by the
     * supplied video ad player.
     */
    fun createAdDisplayContainer2(container: ViewGroup, adPlayer: VideoAdPlayer): AdDisplayContainer {
        return ImaSdkFactory.createAdDisplayContainer(container, adPlayer)
    }

    fun createCompanionAdSlot2(): CompanionAdSlot = ImaSdkFactory.getInstance().createCompanionAdSlot()

    /**
     * The AdCallbackManager is handed to the video ad player as its main content observer, and
     * onWarning receives warning text.
     */
    fun createAdPlayer(
        videoAdPlayer: BitmovinVideoAdPlayer,
        imaMainContentObserver: AdCallbackManager,
        onWarning: (String) -> Unit,
    ) = ImaVideoAdPlayer(videoAdPlayer, imaMainContentObserver, onWarning)

    /**
     * AdEventSender keeps ad state itself, so every component given the same instance shares one
     * view of the current break and ad.
     */
    fun createAdEventSender(eventEmitter: EventEmitter3, timeService: LiveSyncController) =
        AdEventSender(eventEmitter, timeService)

    /**
     * All dependencies are forwarded by position to the ImaAdPlayer constructor in the order
     * received.
     */
    fun createImaAdPlayer(
        videoAdPlayer: BitmovinVideoAdPlayer,
        store: PlayerStore,
        scopeProvider: ScopeProvider,
        eventEmitter: EventEmitter3,
        playerConfig: PlayerConfig,
        adConfig: InternalAdConfig,
        timeService: LiveSyncController,
        playbackService: PlaybackController2,
        adEventSender: AdEventSender,
        imaAdEventRelayProvider: AdItemController,
        imaAdsComponentsProvider: ImaAdsManagerHandler,
    ) = ImaAdPlayer(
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

    /**
     * The listener calls into both the ImaAdPlayer and the AdEventSender, so both must exist
     * before it is built.
     */
    fun createImaAdListener(
        imaAdPlayer: ImaAdPlayer,
        videoAdPlayer: BitmovinVideoAdPlayer,
        adEventSender: AdEventSender,
    ) = ImaAdPlayerListener(imaAdPlayer, videoAdPlayer, adEventSender)
}
