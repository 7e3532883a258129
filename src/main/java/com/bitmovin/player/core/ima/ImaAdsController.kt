/*
 * Loads IMA ads for scheduled ad items. requestAds builds one IMA ads request per item, adds the
 * item to pendingAdItems and hands the request to an ads loader. Results come back later through
 * the loader's adsManagerLoadedEvents and adErrorEvents flows, which are collected in scope from
 * init. Each item travels inside an AdsRequestUserContext, which maps results back to it, and
 * pendingAdItems decides whether a result still counts. An item leaves that list once it has
 * loaded, failed or been cleared. A loaded result sets up the AdsManager and emits
 * AdManifestLoaded, while failures go to the registered AdErrorListener.
 */
package com.bitmovin.player.core.ima

import android.view.ViewGroup
import com.bitmovin.player.api.advertising.AdTagType
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.ads2.AdContainerView
import com.bitmovin.player.core.ads2.AdErrorListener
import com.bitmovin.player.core.ads2.AdItemLoader
import com.bitmovin.player.core.ads2.AdItemState
import com.bitmovin.player.core.ads2.AdItemStatus
import com.bitmovin.player.core.ads2.InternalAdConfig
import com.bitmovin.player.core.connection.isConnectedOrConnecting
import com.bitmovin.player.core.diagnostics.DeficiencyService
import com.bitmovin.player.core.drm2.toMillis
import com.bitmovin.player.core.events.EventEmitter
import com.bitmovin.player.core.playback2.LiveSyncController
import com.bitmovin.player.core.state.PlayerStore
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class ImaAdsController(
    private val store: PlayerStore,
    private val eventEmitter: EventEmitter,
    private val deficiencyService: DeficiencyService,
    private val adConfig: InternalAdConfig,
    private val timeService: LiveSyncController,
    private val adPlayer: VideoAdPlayer,
    private val imaDependencyCreator: ImaComponentFactory,
    adContainer: ViewGroup?,
    private val adEventRelayProvider: AdItemController,
    private val imaAdsComponentsProvider: ImaAdsManagerHandler,
    private val imaAdLoaderProvider: ImaAdsLoaderProvider,
    scopeProvider: ScopeProvider,
) : AdItemLoader, AdContainerView {

    /**
     * Runs the two collectors started in init; cancelling it in release stops both.
     */
    private val scope = scopeProvider.createMainScope()
    /**
     * Items whose request is in flight. The list is replaced on each change rather than mutated,
     * and contains checks on it decide whether a late loaded or error event is still acted on.
     */
    private var pendingAdItems: List<AdItemState> = emptyList()
    /**
     * When null, load errors are dropped without notice.
     */
    private var adEventListener: AdErrorListener? = null
    private var adContainer: ViewGroup? = adContainer
    /**
     * Handed to every ads request; each time IMA polls it, createProgressUpdate reads the current
     * store state.
     */
    private val contentProgressProvider = ContentProgressProvider {
        createProgressUpdate()
    }

    /**
     * Kotlin runs initializers in declaration order, so imaSdkSettings below is created after
     * these collectors are launched. It is still ready before requestAds, its only user, can be
     * called.
     */
    init {
        setAdContainer(adContainer)
        scope.launch {
            imaAdLoaderProvider.adsManagerLoadedEvents.collect { onAdsManagerLoaded(it) }
        }
        scope.launch {
            imaAdLoaderProvider.adErrorEvents.collect { handleAdError(it) }
        }
    }

    private val imaSdkSettings: ImaSdkSettings = createImaSdkSettings()

    /**
     * Returns adConfig.discardAdsWhileCasting. When true, createProgressUpdate keeps reporting
     * progress while a cast connection exists.
     */
    private fun isAdsEnabled(): Boolean = adConfig.discardAdsWhileCasting

    override fun release() {
        // Cancelling first stops the collectors, so events that arrive later cannot act on the
        // cleared list or container.
        scope.cancel()
        clearPendingAds()
        setAdContainer(null)
    }

    private fun createImaSdkSettings(): ImaSdkSettings {
        // The integrator's beforeInitialization callback runs first, so the player type, version,
        // auto-play and debug values set after it override anything it chose for those properties.
        return ImaSdkFactory.getInstance().createImaSdkSettings().apply {
            adConfig.imaConfig.beforeInitializationCallback?.beforeInitialization(this)
            playerType = "bitmovin-player-android"
            playerVersion = "3.109.0"
            // With auto-play off, IMA does not start ad breaks on its own.
            setAutoPlayAdBreaks(false)
            isDebugMode = false
        }
    }

    private fun onAdsManagerLoaded(adsManagerLoadedEvent: AdsManagerLoadedEvent) {
        // Precondition: every loaded event comes from a request made by requestAds, which attaches
        // this context type. Any other type makes the cast throw.
        val adRequestContext = adsManagerLoadedEvent.userRequestContext as AdsRequestUserContext
        val adItem = adRequestContext.adItem

        // The ad that has been loaded from an ad request may not be active anymore, make sure it is still pending
        if (!pendingAdItems.contains(adItem)) {
            return
        }

        // Milliseconds since the context's startTime; for example, startTime 1000 and now 1450
        // give 450.
        val adLoadTime = System.currentTimeMillis() - adRequestContext.startTime
        val source = adItem.adItem.sources[adItem.sourceIndex]
        val adsManager = adsManagerLoadedEvent.adsManager

        // Hand out the ads manager before it gets initialized with the rendering settings
        notifyAdsManagerAvailable(adsManager)
        // Rendering settings come from the imaConfig UI types and the selected source's video load
        // timeout.
        val renderingSettings = imaDependencyCreator.createRenderingSettings().also { settings ->
            with(adConfig.imaConfig) {
                ImaRenderingConfigurator.applyRenderingSettings(settings, uiTypes, uiType, source.videoLoadTimeout)
            }
        }

        adsManager.init(renderingSettings)
        adEventRelayProvider.attachAdItem(adItem.adItem, adsManager)
        adItem.resetCompleted()
        adItem.deactivateVmap()
        imaAdsComponentsProvider.attachAdsManager(adItem, adsManager)

        // Example: with no cue points and a duration of 120.0, the break is scheduled at 120.0;
        // with an unknown duration of -1.0, it falls back to 0.0. With cue points, the item only
        // receives a VMAP-tagged FallbackAdBreak as its ad, and setAdBreak is not called.
        val adBreak = if (AdCuePointsUtil.hasNoCuePoints(adsManager)) {
            val offset = timeService.duration
                .takeIf { it != -1.0 } ?: 0.0

            // Without cue points a single ad break is scheduled at the known content duration
            AdBreak(
                adItem = adItem,
                scheduleTime = offset,
                tagType = AdTagType.Vast,
            ).also {
                adItem.setAd(it)
                adItem.setAdBreak(it)
            }
        } else {
            FallbackAdBreak(
                adItem = adItem,
                tagType = AdTagType.Vmap,
            ).also(adItem::setAd)
        }

        // Emitted before onAdsLoaded marks the item LOADED and removes it from pendingAdItems.
        eventEmitter.emit(PlayerEvent.AdManifestLoaded(adBreak, adItem.adSource, adLoadTime))
        onAdsLoaded(adItem, source.tag)
    }

    /**
     * Uses the item's currently selected source, sources[sourceIndex], which must be in range. The
     * outcome does not return from this call; it arrives through the collectors started in init.
     */
    override fun requestAds(scheduledAdItem: AdItemState) {
        scheduledAdItem.setStatus(AdItemStatus.LOADING)
        val userRequestContext = AdsRequestUserContext(scheduledAdItem)
        val request = ImaSdkFactory.getInstance().createAdsRequest().apply {
            val source = scheduledAdItem.adItem.sources[scheduledAdItem.sourceIndex]

            // The scheduled ad item is attached as user request context, so IMA events can be mapped back to it
            setAdTagUrl(source.tag)
            setUserRequestContext(userRequestContext)
            setContentProgressProvider(contentProgressProvider)
            // The source's VAST load timeout is given to IMA as milliseconds in a Float.
            setVastLoadTimeout(source.vastLoadTimeout.toMillis().toFloat())

            ImaRenderingConfigurator.configureAds(scheduledAdItem, eventEmitter)

            val imaLoader = imaAdLoaderProvider.createAdsLoader(scheduledAdItem, adPlayer, imaSdkSettings)

            // Added before the loader starts, so a result for this request finds the item pending
            // however soon it arrives.
            pendingAdItems = pendingAdItems + scheduledAdItem
            // Records whether a container was present when the request was made.
            scheduledAdItem.setInViewGroup(adContainer != null)
            // Inside apply, this is the AdsRequest being built, so the loader receives the
            // configured request.
            imaLoader.requestAds(this)
        }

        request.getAdTagUrl()
    }

    private fun handleAdError(adErrorEvent: AdErrorEvent) {
        val userRequestContext = adErrorEvent.userRequestContext

        if (userRequestContext !is AdsRequestUserContext) {
            // We can not find the corresponding ad items for corresponding error, so we handle the complete loading process as failed.
            // This is a possible integration problem, so we make sure to let the user know about it.
            val failedAdItems = pendingAdItems
            // Example: with items A and B pending and an error whose context is of another type,
            // both A and B get onAdError with the integration error code, and one warning is
            // reported.
            pendingAdItems = emptyList()
            failedAdItems.forEach { failedAdItem ->
                onAdError(
                    adItem = failedAdItem,
                    code = PlayerErrorCode.InconsistentStateInIntegration.value,
                    message = "Unable to handle error event by IMA due to missing user request context. Error=${adErrorEvent.error} UserRequestContext=${adErrorEvent.userRequestContext}",
                    ad = FallbackAdBreak(
                        adItem = failedAdItem,
                        tagType = AdTagType.Unknown,
                    ),
                )
            }
            deficiencyService.report(
                PlayerEvent.Warning(
                    code = PlayerWarningCode.InconsistentStateInIma,
                    message = "Received unexpected error event from IMA, marked all currently loading ads as failed.",
                ),
            )
            return
        }

        // The adEvent received here may correspond to an already failed item which should be ignored
        val failedAdItem = userRequestContext.adItem
        if (!pendingAdItems.contains(failedAdItem)) {
            return
        }

        // Removed before notifying, so a second error for the same item stops at the check above.
        pendingAdItems = pendingAdItems - failedAdItem

        // IMA's numeric error code and message are forwarded unchanged.
        val code = adErrorEvent.error.errorCodeNumber
        val errorMessage = adErrorEvent.error.message

        onAdError(
            adItem = failedAdItem,
            code = code,
            message = errorMessage,
            ad = FallbackAdBreak(
                adItem = failedAdItem,
                tagType = AdTagType.Unknown,
            ),
        )
    }

    private fun onAdsLoaded(adItem: AdItemState, url: String) {
        adItem.setStatus(AdItemStatus.LOADED)
        // Removing the item also makes any later error event for this request a no-op.
        pendingAdItems = pendingAdItems - adItem
    }

    private fun onAdError(adItem: AdItemState, code: Int, message: String?, ad: FallbackAdBreak) {
        adEventListener?.onError(adItem, code, message, ad)
    }

    override fun setAdContainer(adContainer: ViewGroup?) {
        // Affects only requests made afterwards, through setInViewGroup in requestAds.
        this.adContainer = adContainer
    }

    override fun clearPendingAds() {
        // Later loaded or error events for the dropped items are ignored; requests already sent
        // are not cancelled.
        pendingAdItems = emptyList()
    }

    override fun setAdEventListener(listener: AdErrorListener?) {
        adEventListener = listener
    }

    private fun notifyAdsManagerAvailable(adsManager: AdsManager) {
        adConfig.imaConfig.adsManagerAvailableCallback?.onAdsManagerAvailable(adsManager)
    }

    private fun createProgressUpdate(): VideoProgressUpdate {
        // Example: with a duration of -1.0, IMA gets VIDEO_TIME_NOT_READY whatever the current
        // time. The same happens during a cast connection unless isAdsEnabled is true. Otherwise,
        // time and duration are both sent in milliseconds.
        val currentTime = store.playbackState.time.value
        val duration = timeService.duration

        // No progress is reported while connected or connecting (unless ads are discarded) or while the duration is unknown
        val shouldNotBeUpdatedFromPlayer = (!isAdsEnabled() && store.castState.connectionState.value.isConnectedOrConnecting) ||
            duration == -1.0

        val updateProgress: VideoProgressUpdate = if (shouldNotBeUpdatedFromPlayer) {
            VideoProgressUpdate.VIDEO_TIME_NOT_READY
        } else {
            VideoProgressUpdate(
                currentTime.toMillis(),
                duration.toMillis(),
            )
        }

        return updateProgress
    }
}
