/*
 * Creates and tracks IMA AdsLoader instances. It picks an audio-only loader when no host view
 * group is set and otherwise a video loader drawn into a shared transparent FrameLayout. With
 * reuseAdsLoaderAcrossImaAds, one loader of each kind is cached for all items; without it, each
 * call builds a loader kept per AdItemState. Every loader feeds the same two listeners, which push
 * into unbounded shared flows.
 */
package com.bitmovin.player.core.ima

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.ads2.AdItemState
import com.bitmovin.player.core.ads2.InternalAdConfig
import com.bitmovin.player.core.events.EventEmitter3
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import kotlinx.coroutines.flow.MutableSharedFlow

internal class ImaAdLoaderProviderImpl(
    private val context: Context,
    private val eventEmitter: EventEmitter3,
    private val adConfig: InternalAdConfig,
    private val imaSdkDependencyCreator: ImaComponentFactory,
    playerConfig: PlayerConfig,
) : ImaAdsLoaderProvider {
    private var videoAdsLoader: AdsLoader? = null
    private var audioAdsLoader: AdsLoader? = null
    private var adViewGroup: ViewGroup? = null
    private val reuseAdsLoaderAcrossImaAds = playerConfig.tweaksConfig.reuseAdsLoaderAcrossImaAds
    private val adsLoaderByItem = mutableMapOf<AdItemState, AdsLoader>()
    /**
     * The unlimited extra buffer lets tryEmit from IMA callbacks succeed without suspending; with
     * no collector and no replay, values are not kept.
     */
    private val adsLoadedFlow = MutableSharedFlow<AdsManagerLoadedEvent>(
        extraBufferCapacity = Int.MAX_VALUE,
    )
    private val adErrorFlow = MutableSharedFlow<AdErrorEvent>(
        extraBufferCapacity = Int.MAX_VALUE,
    )

    /**
     * Video loaders render into this one container, so the host view can change through
     * setAdViewGroup without rebuilding any loader.
     */
    private val adsContainerLayout = FrameLayout(context).apply {
        setBackgroundColor(Color.TRANSPARENT)
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
    }

    /**
     * Each listener is one lazy instance, so the object added to every loader is the same one that
     * dispose removes; loaded events reach adsLoadedFlow via adErrors, and errors reach
     * adErrorFlow via adEvents.
     */
    private val adsLoadedListener by lazy {
        AdsLoader.AdsLoadedListener { adErrors.tryEmit(it) }
    }

    private val adErrorListener by lazy {
        AdErrorEvent.AdErrorListener { adEvents.tryEmit(it) }
    }

    override val adEvents: MutableSharedFlow<AdErrorEvent>
        get() = adErrorFlow
    override val adErrors: MutableSharedFlow<AdsManagerLoadedEvent>
        get() = adsLoadedFlow

    override fun createAdsLoader(
        adItem: AdItemState,
        adPlayer: VideoAdPlayer,
        imaSdkSettings: ImaSdkSettings,
    ): AdsLoader {
        // Without an ad view group the ads loader is prepared for audio ads only
        return if (adViewGroup == null) {
            // Example with reuse on and no view group: the first item creates and caches
            // audioAdsLoader, a second item gets that same loader, and releaseAdsLoader leaves it
            // alone because it is not in adsLoaderByItem.
            if (reuseAdsLoaderAcrossImaAds) {
                audioAdsLoader ?: createAdsLoader(adPlayer, imaSdkSettings).also { audioAdsLoader = it }
            } else {
                createAdsLoader(adPlayer, imaSdkSettings).also { adsLoaderByItem[adItem] = it }
            }
        } else {
            if (reuseAdsLoaderAcrossImaAds) {
                this.videoAdsLoader ?: createAdsLoader(adPlayer, imaSdkSettings, adsContainerLayout).also {
                    this.videoAdsLoader = it
                }
            } else {
                createAdsLoader(adPlayer, imaSdkSettings, adsContainerLayout).also { adsLoaderByItem[adItem] = it }
            }
        }
    }

    private fun createAdsLoader(
        player: VideoAdPlayer,
        settings: ImaSdkSettings,
        group: ViewGroup? = null,
    ): AdsLoader {
        if (group == null) {
            eventEmitter.emit(PlayerEvent.Info("Prepare new IMA ads loader for audio ads"))
        } else {
            eventEmitter.emit(PlayerEvent.Info("Prepare new IMA ads loader for video ads"))
        }
        val adDisplayContainer = createAdDisplayContainer(player, group)
        val adsLoader = imaSdkDependencyCreator.createAdsLoader2(
            context,
            settings,
            adDisplayContainer,
        )
        adsLoader.addAdErrorListener(this.adErrorListener)
        adsLoader.addAdsLoadedListener(this.adsLoadedListener)
        adsLoader.toString()
        return adsLoader
    }

    /**
     * Picks the video container when a group is given and otherwise the audio container built from
     * context; companion slots from adConfig, when configured, are set on either kind.
     */
    private fun createAdDisplayContainer(player: VideoAdPlayer, group: ViewGroup?): AdDisplayContainer {
        return (
            group?.let {
                imaSdkDependencyCreator.createAdDisplayContainer2(group, player)
            } ?: imaSdkDependencyCreator.createAudioAdDisplayContainer2(context, player)
        ).also { container ->
            adConfig.companionAdContainers?.let { containers ->
                container.setCompanionSlots(
                    CompanionSlotMapper.mapCompanionSlots(
                        containers,
                        imaSdkDependencyCreator,
                    ),
                )
            }
        }
    }

    override fun releaseAdsLoader(scheduledAdItem: AdItemState) {
        // Only loaders held per item are released here; the shared audio and video loaders are
        // absent from the map, so this does nothing for them or for unknown items.
        adsLoaderByItem.remove(scheduledAdItem)?.release()
    }

    /**
     * Releases the shared loaders and any per-item loaders still in adsLoaderByItem.
     */
    override fun dispose() {
        // Listeners are removed before each release, and the field is then nulled so a later
        // createAdsLoader call builds a new loader.
        videoAdsLoader?.let {
            it.removeAdErrorListener(adErrorListener)
            it.removeAdsLoadedListener(adsLoadedListener)
            it.release()
            videoAdsLoader = null
        }
        audioAdsLoader?.let {
            it.removeAdErrorListener(adErrorListener)
            it.removeAdsLoadedListener(adsLoadedListener)
            it.release()
            audioAdsLoader = null
        }
        adsLoaderByItem.values.forEach {
            it.removeAdErrorListener(adErrorListener)
            it.removeAdsLoadedListener(adsLoadedListener)
            it.release()
        }
        adsLoaderByItem.clear()
        setAdViewGroup(null)
    }

    override fun setAdViewGroup(viewGroup: ViewGroup?) {
        // The layout is removed from its old parent first, since an Android view can have only one
        // parent and addView throws if it already has one.
        adViewGroup?.removeView(adsContainerLayout)
        adViewGroup = viewGroup
        viewGroup?.addView(adsContainerLayout)
    }
}
