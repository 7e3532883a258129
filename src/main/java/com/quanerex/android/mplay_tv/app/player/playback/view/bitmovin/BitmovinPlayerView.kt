/*
 * Hosts a Bitmovin player inside an IPlayerView and carries it through one session.
 * initializePlayer builds the PlayerView from the license key, analytics and ad config.
 * configurePlayer then wires controls, event routing, UI and performance tracking, and
 * setupClientSideTracking installs network callbacks on the player's config. loadSource builds a
 * Source with analytics metadata, hands it to the recovery manager, binds subtitles and loads it.
 * Errors reach the caller through setOnErrorListener, and prepareUi tears the session down on
 * lifecycle destroy or window detach.
 */
package com.quanerex.android.mplay_tv.app.player.playback.view.bitmovin

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import app.ads.model.AnalyticsConfig
import app.ads.model.SourceMetadataComponent
import app.ads.model.SubtitleTrack
import app.ads2.AdConfigFactory
import app.ads2.PlayerFactory
import app.ads2.SubtitleViewFactory
import app.ads2.TrackSelectionBinder
import app.mediasession.GoogleMediaSessionConfig
import app.monitoring6.LogReporter
import app.player.bitmovin2.BitmovinPlayerControls
import app.player.events.PlayerEventRouter
import calrolin.PlayerDependencyModule
import player.events.PlayerCallback

import com.bitmovin.analytics.api.SourceMetadata
import com.bitmovin.player.PlayerView
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.analytics.AnalyticsSourceConfig
import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.source.Source
import com.quanerex.android.app_monitoring.core.services.logs.LogSeverityLevel
import com.quanerex.android.mplay_tv.app.MainApplication
import com.quanerex.android.mplay_tv.app.player.ads.ContentTypes
import com.quanerex.android.mplay_tv.app.player.ads.ssai.clientsidetracking.ClientSideTrackingHandler
import com.quanerex.android.mplay_tv.app.player.event.PlayerEventTopic
import com.quanerex.android.mplay_tv.app.player.playback.view.IPlayerView
import com.quanerex.android.mplay_tv.app.player.uicomponents.ads.AdvertisingUIComponent
import com.quanerex.android.mplay_tv.app.player.utils.errorhandler.DecoderErrorDetector
import com.quanerex.android.mplay_tv.app.player.utils.errorhandler.PlayerRecoveryManager
import com.quanerex.android.mplay_tv.app.utils.coremetric.PerformanceMonitoringConfig
import com.quanerex.android.mplay_tv.app.utils.coremetric.PlayerPerformanceTracker

import java.lang.ref.WeakReference
import java.util.Collections

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

import com.quanerex.android.mplay_tv.app.player.error.PlayerErrorListener

import app.logging.ContainerHolder

/**
 * logErrorUtils defaults to a LogReporter built from the ContainerHolder settings; only
 * reportPlayerError and reportPlaybackError use it.
 */
class BitmovinPlayerView(
    context: Context, attrs: AttributeSet? = null,
    private val logErrorUtils: LogReporter = LogReporter(ContainerHolder.getSettings())
) : IPlayerView(context, attrs), DefaultLifecycleObserver {

    /**
     * Null until initializePlayer and again after prepareUi; every use goes through a safe call,
     * so methods called outside that window skip their player work.
     */
    private var playerView: PlayerView? = null
    private var subtitleController: TrackSelectionBinder? = null
    private var clientSideTrackingHandler: ClientSideTrackingHandler? = null

    private var playerViewFactory = PlayerFactory()
    private var playerConfiguration = AdConfigFactory()

    /**
     * Holds the PLAYBACK_ERROR subscription so it can be dismissed when the listener is replaced
     * or cleared, and in prepareUi.
     */
    private var playbackErrorSubscription: PlayerCallback? = null
    /**
     * Kept so the previous Bitmovin error handler can be removed with off before a new one is
     * registered; otherwise each setOnErrorListener call would stack another handler.
     */
    private var playerErrorHandler: ((PlayerEvent.Error) -> Unit)? = null
    /**
     * Handed to the network factory in setupClientSideTracking; prepareUi cancels it and replaces
     * it.
     */
    private var coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Default)
    /**
     * Created in configurePlayer from the live player; besides handling decoder errors, it decides
     * in loadSource whether the Widevine fallback config replaces the factory's DRM config.
     */
    private var decoderErrorHandler: PlayerRecoveryManager? = null
    private var performanceTracker: PlayerPerformanceTracker? = null

    /**
     * Registers for lifecycle callbacks only when the context is a LifecycleOwner; with any other
     * context, only onDetachedFromWindow triggers prepareUi.
     */
    init {
        (context as? LifecycleOwner)?.lifecycle?.addObserver(this)
    }

    /**
     * Not called inside this class; the caller runs it after initializePlayer, and only once per
     * player view, because Android rejects adding a view that already has a parent.
     */
    fun attachPlayerView() {
        playerView?.let { addView(it) }
    }

    /**
     * If the player is missing, the controller and recovery manager keep their previous values,
     * but playerSubscriber becomes null. Both are assigned before event processing, UI and
     * performance tracking are set up.
     */
    fun configurePlayer() {
        playerView?.player?.let {
            playbackController = BitmovinPlayerControls(it)
            decoderErrorHandler = PlayerRecoveryManager(it)
        }

        playerSubscriber = playerView?.player?.let {
            PlayerEventRouter(it)
        }
        initEventProcessing()
        configurePlayerUi()
        setupPerformanceTracking()
    }

    /**
     * A null metadata component passes null for both title and video id.
     */
    fun createAnalyticsConfig(sourceMetadataComponentConfig: SourceMetadataComponent?): SourceMetadata {
        return playerViewFactory.createSourceAds(
            sourceMetadataComponentConfig?.title,
            sourceMetadataComponentConfig?.videoId
        )
    }

    /**
     * If the dependency module returns no factory, nothing is attached and playerConfig keeps its
     * network config. Otherwise the preprocess callback is always attached, even when
     * clientSideTrackingAd is null and no tracking handler is built.
     */
    fun setupClientSideTracking(clientSideTrackingAd: String?, playerConfig: PlayerConfig?, contentId: String) {

        val networkFactory = PlayerDependencyModule().createHttpRequestFactoryProvider(
            WeakReference(context)
            ,contentId
            ,coroutineScope
        )

        networkFactory?.let {
            val defaultNetConfig = it.createDefaultNetworkConfig()

            with(it) { defaultNetConfig.attachPreprocessCallback() }
            clientSideTrackingAd?.let {
                // Live channels start tracking once the manifest has been processed
                if (contentType == ContentTypes.LIVE_CHANNEL) {
                    with(networkFactory) { defaultNetConfig.attachManifestResponseCallback(it) { availabilityStartTime, trackingAd ->
                        onManifestProcessed(availabilityStartTime, trackingAd)
                    } }
                } else {
                    // Non-live content has no manifest start time, so tracking starts at once with
                    // a start time of 0.
                    onManifestProcessed(0, it)
                }
            }

            // A null playerConfig means the configured network config is discarded.
            playerConfig?.networkConfig = defaultNetConfig
        }
    }

    fun initializePlayer(
        licenseKey: String?,
        analyticsConfig: AnalyticsConfig?,
        clientSideAd: String?,
        clientSideTrackingAd: String?,
        startOffset: Long?,
        contentId: String,
        origin: String?
    ) {
        // Stored before the player is built because onManifestProcessed reads origin and
        // startOffset. The Long offset becomes a Double, for example 30 becomes 30.0, and null
        // stays null.
        this.origin = origin
        this.startOffset = startOffset?.toDouble()

        val adConfig = playerConfiguration.createAdConfig(clientSideAd)
        playerView =
            playerViewFactory.createPlayerView(context, licenseKey, analyticsConfig, adConfig)
        configurePlayer()

        // Runs after configurePlayer so that the player's own config and playbackController
        // already exist when tracking is set up.
        setupClientSideTracking(clientSideTrackingAd, playerView?.player?.config, contentId)
    }

    /**
     * Returns null for a null or empty URL, or if building the config throws. Missing headers
     * become an empty map, and the security level is always set to "L3".
     */
    fun createWidevineConfig(licenseUrl: String?, drmHttpHeaders: Map<String, String>?): WidevineConfig? {
        if (licenseUrl.isNullOrEmpty()) return null
        return try {
            WidevineConfig(licenseUrl).apply {
                httpHeaders = drmHttpHeaders ?: Collections.emptyMap()
                preferredSecurityLevel = "L3"
            }
        } catch (_: Exception) {
            null
        }
    }

    fun loadSource(
        dashUrl: String?,
        hlsUrl: String?,
        licenseUrl: String?,
        sourceMetadataComponentConfig: SourceMetadataComponent?,
        drmHttpHeaders: Map<String, String>?,
        subtitlesTracks: List<Any>?,
        selectedAudioTrack: Int?,
        googleMediaSessionConfig: GoogleMediaSessionConfig?
    ) {
        // The factory decides the source's own DRM setup; the lines below only override it after a
        // fallback has been applied.
        val sourceConfig = playerViewFactory.createSourceConfig(dashUrl, hlsUrl, licenseUrl, drmHttpHeaders)
        if (decoderErrorHandler?.isDrmFallbackApplied() == true) {
            // When createWidevineConfig returns null, the DRM config is cleared rather than kept.
            sourceConfig.drmConfig = createWidevineConfig(licenseUrl, drmHttpHeaders)
        }

        val sourceConfigComponent = Source(sourceConfig, AnalyticsSourceConfig.Enabled(createAnalyticsConfig(sourceMetadataComponentConfig)))

        // The recovery manager gets the source and a start time (startOffset, or 0.0 when none was
        // given) before loading, so it can reload from that point after a decoder error.
        decoderErrorHandler?.setSource(sourceConfigComponent)

        decoderErrorHandler?.setPlaybackTime(startOffset ?: 0.0)

        setupSubtitles(subtitlesTracks, selectedAudioTrack, sourceConfigComponent)
        configureGoogleMediaSession(googleMediaSessionConfig)

        // Subtitles and media session are configured first; without a player, those steps still
        // run but nothing is loaded.
        playerView?.player?.load(sourceConfigComponent)
    }

    /**
     * Builds a tracking handler only when both a player and a content type exist; without a
     * content type it still returns the player. The handler is given playbackController rather
     * than the raw player, and event subscribe and dispatch are passed as lambdas.
     */
    private fun onManifestProcessed(availabilityStarTime: Long, clientSideTrackingAd: String): Player? {
        playerView?.player?.let { player ->
            contentType?.let { tracking ->
                clientSideTrackingHandler = ClientSideTrackingHandler(
                    startTime = availabilityStarTime,
                    clientSideTrackingAd = clientSideTrackingAd,
                    player = playbackController,
                    contentType = tracking,
                    playerObserver = { topic, callback -> playerEventSubscriber(topic, callback) },
                    playerEventDispatcher = { topic -> playerEventDispatcher(topic) },
                    initialPosition = startOffset,
                    context = context,
                    contentId = origin
                )
            }
            return player
        }
        return null
    }

    fun setupSubtitles(subtitlesTracks: List<Any>?, selectedAudioTrack: Int?, configComponent: Source) {
        // A new binder is made on every source load; the previous one is disposed first.
        subtitleController?.dispose()
        // Subscribes through playerEventSubscriber and controls tracks through the current
        // playbackController, so configurePlayer must have run for the binder to act on the active
        // player.
        subtitleController = TrackSelectionBinder({ topic, callback ->
            playerEventSubscriber(topic, callback)
        }, playbackController)
        // Entries that are not SubtitleTrack are dropped, so a list holding one SubtitleTrack and
        // one String binds a single track; a null list passes null.
        subtitleController?.bind(subtitlesTracks?.filterIsInstance<SubtitleTrack>(), selectedAudioTrack, configComponent)
    }

    override val subtitleView: View?
        get() = playerView?.player?.let {
            SubtitleViewFactory().createSubtitleView(context, it)
        }

    override fun prepareUi() {
        release()
        // The cancelled scope is replaced with a fresh one, so a later initializePlayer on the
        // same instance hands an active scope to the network factory.
        coroutineScope.cancel()
        coroutineScope = CoroutineScope(Dispatchers.Default)
        // Unloads while playerView is still set; clearing it first would skip the unload.
        playerView?.player?.unload()
        subtitleController?.dispose()
        playerView = null
        playbackController = null
        clientSideTrackingHandler?.releaseListeners()
        playerErrorListener = null
        playbackErrorSubscription?.onDismissed()

        performanceTracker?.release()
        performanceTracker = null

        decoderErrorHandler?.reset()
        decoderErrorHandler = null

        // Last step; removes the player view that attachPlayerView added, together with any other
        // children.
        removeAllViews()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // onDetachedFromWindow can also run for the same instance, so prepareUi may run twice; the
        // second pass mostly finds fields already null.
        prepareUi()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        prepareUi()
    }

    override fun setOnErrorListener(playerErrorListener: PlayerErrorListener?) {
        // A non-null listener replaces the previous one, and both old registrations (the
        // PLAYBACK_ERROR subscription and the Bitmovin error handler) are removed first.
        playerErrorListener?.let { listener ->
            this.playerErrorListener = listener
            playbackErrorSubscription?.onDismissed()
            playerErrorHandler?.let { playerView?.player?.off(it) }

            // The error code's string form is offered to the recovery manager only if it parses as
            // an Int. A code that does not parse, a missing manager, or a declined error count as
            // unhandled, so the error is reported and the listener asked to retry.
            val errorHandler: (PlayerEvent.Error) -> Unit = {
                val errorCode = it.code.toString()
                val message = it.message
                val errorCodeInt = errorCode.toIntOrNull()

                val wasHandled = errorCodeInt?.let { code ->
                    decoderErrorHandler?.handleDecoderError(code, message)
                } ?: false

                if (!wasHandled) {
                    reportPlayerError(message, it)
                    listener.onRetry()
                }
            }
            playerErrorHandler = errorHandler
            playerView?.player?.on(PlayerEvent.Error::class, errorHandler)

            playbackErrorSubscription =
                playerEventSubscriber(PlayerEventTopic.PLAYBACK_ERROR) {
                    reportPlaybackError()
                    listener.onRetry()
                }
        } ?: run {
            // A null listener clears the stored listener and dismisses the PLAYBACK_ERROR
            // subscription.
            this.playerErrorListener = null
            playbackErrorSubscription?.onDismissed()
        }
    }

    fun reportPlayerError(message: String?, errorEvent: PlayerEvent.Error) {
        try {
            val errorCode = errorEvent.code.toString()
            // is_decoder_error comes from isRecoverableError when the code is numeric, and falls
            // back to matchesKnownError on the raw string otherwise.
            val wasRecoverySuccessful = errorCode.toIntOrNull()?.let { code ->
                DecoderErrorDetector.isRecoverableError(code, message)
            } ?: DecoderErrorDetector.matchesKnownError(errorCode)

            // error_detection_method is "error_code" when matchesKnownError accepts the code, else
            // "error_message". Any exception while logging is swallowed, so reporting never blocks
            // listener.onRetry.
            logErrorUtils.logWithParams(
                    "Player error - recovery failed or not decoder error",
                    mapOf(
                        "original_error_message" to (message ?: "unknown"),
                        "error_type" to "player_error_recovery_failed",
                        "recovery_handler_available" to (decoderErrorHandler != null).toString(),
                        "error_code" to (errorCode ?: "unknown"),
                        "is_decoder_error" to wasRecoverySuccessful.toString(),
                        "error_detection_method" to if (DecoderErrorDetector.matchesKnownError(errorCode)) "error_code" else "error_message"
                    ),
                    Exception("Player error recovery failed: $message (Code: ${errorCode})"),
                    LogSeverityLevel.WARN)
        } catch (_: Exception) {}
    }

    fun reportPlaybackError() {
        try {
            // player_state records isPlaying as "true" or "false", or "unknown" without a player;
            // exceptions are swallowed as in reportPlayerError.
            logErrorUtils.logWithParams(
                "Player error occurred - not decoder related or recovery failed",
                mapOf("error_type" to "playback_error",
                    "recovery_handler_available" to (decoderErrorHandler != null).toString(),
                    "player_state" to (playerView?.player?.isPlaying?.toString() ?: "unknown")
                ),
                Exception("Non-decoder playback error"),
                LogSeverityLevel.WARN)
        } catch (_: Exception) {}
    }

    /**
     * contentType is read during initializePlayer (in client-side tracking and performance setup),
     * so it has to be set before that call to take effect there.
     */
    internal fun setupContentType(contentType: ContentTypes) = updateContentType(contentType)

    override fun subscribeToEvent(topic: PlayerEventTopic, notifyEvent: (PlayerEventTopic) -> Unit) {
        // A no-op until configurePlayer has created the router.
        playerSubscriber?.subscribe(topic, notifyEvent)
    }

    override fun sendPlayerEvent(eventType: PlayerEventTopic) {
        // Forwards the topic to the router's unsubscribe.
        playerSubscriber?.unsubscribe(eventType)
    }

    /**
     * Called from each configurePlayer. It does nothing beyond a log line when the feature is off,
     * and builds a tracker only when the application is a MainApplication that returns one. Any
     * exception is logged, not thrown.
     */
    fun setupPerformanceTracking() {
        val performanceConfig = PerformanceMonitoringConfig

        if (!performanceConfig.isPlayerPerformanceEnabled()) {
            performanceConfig.logDetailed("BitmovinPlayerView", "⏸️ Player performance tracking disabled")
            return
        }

        try {
            performanceConfig.logDetailed("BitmovinPlayerView", "🎬 Setting up player performance tracking...")

            val applicationContext = context.applicationContext
            val application = applicationContext as? MainApplication
            val tracker = application?.getPerformanceTrackerIfEnabled()

            tracker?.let {
                performanceTracker = PlayerPerformanceTracker(it, { topic, callback ->
                    playerEventSubscriber(topic, callback)
                })

                // Maps the content type to a tracking label, for example MOVIE becomes "movie";
                // any other or missing type gives null.
                val contentTypeString = when (contentType) {
                    ContentTypes.LIVE_CHANNEL -> "live"
                    ContentTypes.MOVIE -> "movie"
                    ContentTypes.EPISODE -> "episode"
                    else -> null
                }

                performanceConfig.logDetailed("BitmovinPlayerView", "🎯 Player performance tracking initialized for content type: $contentTypeString")

                performanceTracker?.startTracking(contentTypeString)

                performanceConfig.logDetailed("BitmovinPlayerView", "📺 Setting up ads-specific performance tracking...")
                logAdsPerformanceReady()
            }
        } catch (e: Exception) {
            PerformanceMonitoringConfig.logDetailed("BitmovinPlayerView", "⚠️ Player performance tracking failed to initialize: ${e.message}")
        }
    }

    fun setAdsUIComponent(adsUIComponent: AdvertisingUIComponent) {
        // Without a tracker the component is not stored, but the log line is still written.
        performanceTracker?.setAdsUIComponent(adsUIComponent)
        PerformanceMonitoringConfig.logDetailed("BitmovinPlayerView", "📺 Ads UI component set for performance tracking")
    }

    private fun logAdsPerformanceReady() {
        PerformanceMonitoringConfig.logDetailed("BitmovinPlayerView", "📺 Ads performance tracking setup ready")
    }
}
