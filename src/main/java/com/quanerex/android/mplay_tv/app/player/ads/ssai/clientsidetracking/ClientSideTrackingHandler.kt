/*
 * Ties one client-side ad-tracking session to a player, turning player events into beacons and ad
 * state. The constructor registers player-event callbacks through playerObserver. On player ready
 * it fetches tracking info in the background, then builds the tracker and sets the start position
 * on the main thread. Each time change turns the content position into a position relative to
 * startTime, which picks the current ad and fires due time beacons through the beacon handler, to
 * which this handler passes itself. The AdBreakListener callbacks copy avail and ad state onto the
 * player and dispatch player events, and releaseListeners dismisses every subscription.
 */
package com.quanerex.android.mplay_tv.app.player.ads.ssai.clientsidetracking

import android.content.Context
import com.quanerex.android.mplay_tv.app.player.ads.ContentTypes
import com.quanerex.android.mplay_tv.app.player.ads.ssai.beacon.OperationBeaconsTypes
import com.quanerex.android.mplay_tv.app.player.ads.ssai.beacon.SSAIBeaconHandler
import com.quanerex.android.mplay_tv.app.player.ads.ssai.data.remote.model.Avail
import com.quanerex.android.mplay_tv.app.player.ads.ssai.data.remote.model.ClientSideTrackingInfoResponse
import com.quanerex.android.mplay_tv.app.player.ads.ssai.domain.SSAITrackerUseCase
import com.quanerex.android.mplay_tv.app.player.event.PlayerEventTopic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ads.AdsTrackerModule
import app.ads3.AdDurationParser
import galvezo.AbstractGalveZo
import app.remote.RemoteGateway
import player.events.PlayerCallback
import app.ads5.AdBreakListener

/**
 * A tracker may be passed in, but for non-live content initTracker replaces it once tracking info
 * arrives.
 */
class ClientSideTrackingHandler(
    private val startTime: Long,
    private val clientSideTrackingAd: String,
    private val player: AbstractGalveZo?,
    private val contentType: ContentTypes,
    private val playerObserver: (PlayerEventTopic, () -> Unit) -> PlayerCallback?,
    private val playerEventDispatcher: (PlayerEventTopic) -> Unit,
    repository: RemoteGateway = AdsTrackerModule().provideSsaiRepository(),
    private val defaultCoroutine: CoroutineScope = CoroutineScope(Dispatchers.Default),
    private val initialPosition: Double? = null,
    private var tracker: ClientSideTracker? = null,
    private val context: Context,
    private val contentId: String?,
    private val useCase:
        SSAITrackerUseCase = AdsTrackerModule().createTrackerUseCase(
        context,
        contentId,
        contentType
    )
) : AdBreakListener {

    // Player subscriptions
    private var metadataParsedSubscription: PlayerCallback? = null
    /**
     * Each subscription is dismissed and nulled in releaseListeners, and the player-ready one is
     * also dropped after its first event.
     */
    private var playerReadySubscription: PlayerCallback? = null
    private var timeChangedSubscription: PlayerCallback? = null
    private var playingSubscription: PlayerCallback? = null
    private var pausedSubscription: PlayerCallback? = null

    // Data
    private var trackingInfo: ClientSideTrackingInfoResponse? = null

    // Skip listener
    private val skipListener = object : TrackingListener {
        // Installed as the player's completionListener in init, it sends the skip beacon, marks
        // the beacon handler completed and dispatches AD_SKIPPED.
        override fun onTrackingFired() {
            beaconHandler.sendSkipBeacon()
            beaconHandler.setCompleted(true)
            tracker?.getPlaybackPosition()
            dispatchEvent(PlayerEventTopic.AD_SKIPPED)
        }
    }

    private val beaconHandler = SSAIBeaconHandler(
        repository,
        defaultCoroutine,
        this
    )

    /**
     * Placed after beaconHandler's initializer, so the handler exists before any callback that
     * uses it is registered.
     */
    init {
        subscribeToPlayerEvents()
        player?.completionListener = skipListener
    }

    private fun observePlaying() {
        playingSubscription = playerObserver(PlayerEventTopic.PLAYING) {
            defaultCoroutine.launch {
                beaconHandler.sendOperationBeacon(OperationBeaconsTypes.RESUME)
            }
        }
    }

    private fun observePaused() {
        pausedSubscription = playerObserver(PlayerEventTopic.PAUSED) {
            defaultCoroutine.launch {
                beaconHandler.sendOperationBeacon(OperationBeaconsTypes.PAUSE)
            }
        }
    }

    private fun observeTimeChanged() {
        timeChangedSubscription = playerObserver(PlayerEventTopic.TIME_CHANGED) {
            checkAdAtPosition()
        }
    }

    /**
     * Worked position: a content position of 130.5 with startTime 100 gives 30.5, which is used
     * both to pick the current ad and to fire due beacons. Returns false without a player, and
     * true only when updateCurrentAd yields an ad. trackingInfo is passed as is, even while it is
     * still null before the first fetch finishes.
     */
    private fun checkAdAtPosition(): Boolean {
        return getElapsedTimeForAd()?.let { position ->
            val newAd = beaconHandler.updateCurrentAd(trackingInfo, position)
            beaconHandler.fireDueTimeBeacons(position)
            newAd != null
        } ?: false
    }

    private fun observeMetadataParsed() {
        metadataParsedSubscription = playerObserver(PlayerEventTopic.METADATA_PARSED) {
            getTrackingInfo()
        }
    }

    private fun observePlayerReady() {
        // Only live channels also refetch tracking info on every METADATA_PARSED, with no
        // callback, so nothing is reinitialized there.
        val isLiveStream = contentType == ContentTypes.LIVE_CHANNEL
        if (isLiveStream) {
            observeMetadataParsed()
        }
        playerReadySubscription = playerObserver(PlayerEventTopic.PLAYER_READY) {
            handlePlayerReady(isLiveStream)
        }
    }

    /**
     * The fetch is asynchronous, so the subscription is dismissed before initTracker runs, and the
     * ready handling happens only once.
     */
    private fun handlePlayerReady(isLiveStream: Boolean) {
        getTrackingInfo {
            initTracker(isLiveStream)
        }
        playerReadySubscription?.onDismissed()
        playerReadySubscription = null
    }

    private fun initTracker(isLiveStream: Boolean) {
        // Live streams build no ClientSideTracker here, so tracker stays as passed to the
        // constructor.
        if (isLiveStream.not()) {
            tracker = ClientSideTracker(
                player,
                trackingInfo
            )
        }
        // Only a positive start counts: 12.0 resumes through updateProgress(12.0), while null, 0.0
        // or a negative value rewinds to 0.0 and notifies that the ad ended.
        val validPosition = initialPosition?.takeIf { it > 0 }

        if (validPosition != null) {
            tracker?.updateProgress(validPosition)
        } else {
            player?.setPosition(0.0)
            player?.notifyAdEnded()
        }
    }

    private fun subscribeToPlayerEvents() {
        observePlayerReady()
        observeTimeChanged()
        observePlaying()
        observePaused()
    }

    /**
     * Clears the stored avail, dispatches break-finished then PLAYING, resets completed and marks
     * the avail ID tracked, and only then applies any pending seek.
     */
    override fun onAvailStart(avail: Avail) {
        player?.avail = null
        dispatchEvent(PlayerEventTopic.AD_BREAK_FINISHED)
        dispatchEvent(PlayerEventTopic.PLAYING)
        tracker?.getPlaybackPosition()
        player?.completed = false
        applyAvailId(avail)
        player?.applyPendingSeek()
    }

    override fun onAvailEnd(avail: Avail) {
        player?.avail = avail
        // Without a tracker this is false, so the player is marked completed and AD_BREAK_STARTED
        // is dispatched, while a true result skips both.
        val seek = tracker?.handleAvail(avail) ?: false
        tracker?.getPlaybackPosition()
        if (seek.not()) {
            player?.completed = true
            dispatchEvent(PlayerEventTopic.AD_BREAK_STARTED)
        }
    }

    override fun onBreakStart() {
        // Clears the completed flag that the skip listener sets, so each break starts uncompleted.
        beaconHandler.setCompleted(false)
        player?.adStartTime = AdDurationParser().parseDurationSeconds(beaconHandler.currentAd)
        player?.currentAd = beaconHandler.currentAd
        // Metrics go out in the background, and AD_STARTED is dispatched without waiting for them.
        defaultCoroutine.launch {
            useCase.sendSessionMetrics()
        }
        dispatchEvent(PlayerEventTopic.AD_STARTED)
    }

    override fun onBreakEnd() {
        // Undoes the ad fields set in onBreakStart.
        player?.currentAd = null
        player?.adStartTime = null
        dispatchEvent(PlayerEventTopic.AD_FINISHED)
    }

    /**
     * Each field is nulled after dismissal, so a second call does nothing. The skip listener on
     * the player is not touched.
     */
    fun releaseListeners() {
        metadataParsedSubscription?.onDismissed()
        metadataParsedSubscription = null
        timeChangedSubscription?.onDismissed()
        timeChangedSubscription = null
        playerReadySubscription?.onDismissed()
        playerReadySubscription = null
        pausedSubscription?.onDismissed()
        pausedSubscription = null
        playingSubscription?.onDismissed()
        playingSubscription = null
    }

    private fun applyAvailId(avail: Avail) {
        // An avail without an ID is not marked tracked.
        avail.availID?.let { availId ->
            tracker?.markAvailTracked(availId)
        }
    }

    private fun dispatchEvent(topic: PlayerEventTopic) {
        playerEventDispatcher(topic)
    }

    private fun getElapsedTimeForAd(): Double? {
        return player?.let {
            it.getContentPosition() - startTime
        }
    }

    /**
     * Each call overwrites trackingInfo with its own result, so with several fetches in flight the
     * last to finish wins. The callback runs even if the result is null.
     */
    private fun getTrackingInfo(onTrackInfoRetrieved: (() -> Unit)? = null) {
        defaultCoroutine.launch {
            trackingInfo = useCase.getMTLClientSideTracking(clientSideTrackingAd)
            // The callback drives the player (initTracker seeks and plays), whose events reach
            // the views: it runs on the main thread.
            withContext(Dispatchers.Main) { onTrackInfoRetrieved?.invoke() }
        }
    }
}
