/*
 * Measures player timings by subscribing callbacks to player events and sending elapsed
 * milliseconds to a PerformanceTracker from coroutines on the given scope. These timings are time
 * to ready, first frame, buffering, seeks and individual ads. startTracking stores the content id,
 * optionally creates an AdsPerformanceTracker, then registers the callbacks. Most callbacks take
 * SystemClock.elapsedRealtime and subtract a start time kept in a field, where 0 means nothing is
 * pending. Subscriptions are kept by name so release can dismiss them, clear the metrics map and
 * destroy the ads tracker.
 */
package com.quanerex.android.mplay_tv.app.utils.coremetric

import android.os.SystemClock
import com.quanerex.android.mplay_tv.app.player.event.PlayerEventTopic
import com.quanerex.android.mplay_tv.app.player.uicomponents.ads.AdvertisingUIComponent
import player.events.PlayerCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Advanced performance tracking for player components and rendering times
 */
class PlayerPerformanceTracker(
    private val performanceTracker: PerformanceTracker,
    private val playerEventSubscriber: (PlayerEventTopic, () -> Unit) -> PlayerCallback?,
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Default),
    private val performanceMetrics: MutableMap<String, Any> = mutableMapOf(),
    private val eventSubscriptions: MutableMap<String, PlayerCallback> = mutableMapOf()
) {

    companion object {
        private const val TAG = "PlayerPerformanceTracker"
    }

    // Timing tracking
    private var playerStartTime: Long = 0
    /**
     * A start time is reset to 0 after its duration is reported, so an end event without a
     * matching start reports nothing.
     */
    private var bufferingStartTime: Long = 0
    private var seekStartTime: Long = 0
    private var adStartTime: Long = 0
    private var playerReadyReported = false
    /**
     * Callbacks read this field when their coroutine runs, not when they are subscribed, so they
     * always report the most recently stored id.
     */
    private var contentId: String? = null
    private var adBreakActive = false

    // Ads performance tracker
    private var adsTracker: AdsPerformanceTracker? = null

    /**
     * Release all resources and unsubscribe from events
     */
    fun release() {
        // Unsubscribe from all player events
        eventSubscriptions.forEach { (_, callback) ->
            callback.onDismissed()
        }
        // Emptied after dismissing so the same names can be stored again by a later startTracking.
        eventSubscriptions.clear()

        // Clear metrics data
        performanceMetrics.clear()

        // Cleanup ads tracker
        adsTracker?.destroy()
        // Nulled so a later setAdsUIComponent does nothing until startTracking creates a new
        // tracker.
        adsTracker = null
    }

    /**
     * Starts tracking performance metrics for a content
     * @param contentId The ID of the content being tracked
     */
    fun startTracking(contentId: String?) {
        // Stored before subscribing because every reporting callback reads this field.
        this.contentId = contentId

        // Inicializar el tracker de ads si está habilitado
        if (PerformanceMonitoringConfig.instance.isAdsPerformanceEnabled()) {
            adsTracker = AdsPerformanceTracker(performanceTracker, playerEventSubscriber).apply {
                initialize(contentId)
            }
        }

        subscribeToPlayerEvents()
    }

    /**
     * Set ads UI component for initializing the ads tracker
     */
    fun setAdsUIComponent(adsUIComponent: AdvertisingUIComponent) {
        // Does nothing when ads tracking is disabled or startTracking has not run yet.
        adsTracker?.setAdsUIComponent(adsUIComponent)
    }

    /**
     * Subscribes to various player events to track performance metrics
     */
    private fun subscribeToPlayerEvents() {
        subscribeToPlayerReadyEvents()
        // What gets reported is the time from playerStartTime, set by subscribeToPlayerReadyEvents,
        // to the first rendered frame.
        trackFirstFrameRenderingTime()
        subscribeToLoadingEvents()
        subscribeToSeekEvents()
        subscribeToAdEvents()
    }

    /**
     * Helper function to subscribe to player events and store the subscription
     */
    private fun subscribe(name: String, topic: PlayerEventTopic, callback: () -> Unit) {
        // When the subscriber returns null, the callback may still be registered but is not
        // stored, so release cannot dismiss it. A repeated name replaces the earlier entry.
        val subscription = playerEventSubscriber(topic, callback)
        if (subscription != null) {
            // Store subscription if returned
            eventSubscriptions[name] = subscription
        }
    }

    private fun subscribeToAdEvents() {
        subscribe("ad_break_start", PlayerEventTopic.AD_BREAK_STARTED) {
            adBreakActive = true
            PerformanceMonitoringConfig.instance.logDetailed(TAG, "🎬 Ad break started - switching to ads mode")
        }

        subscribe("ad_break_end", PlayerEventTopic.AD_BREAK_FINISHED) {
            adBreakActive = false
            PerformanceMonitoringConfig.instance.logDetailed(TAG, "🎬 Ad break finished - switching to content mode")
        }

        subscribe("ad_start", PlayerEventTopic.AD_STARTED) {
            adStartTime = SystemClock.elapsedRealtime()
            PerformanceMonitoringConfig.instance.logDetailed(TAG, "📺 Individual ad started")
        }

        subscribe("ad_end", PlayerEventTopic.AD_FINISHED) {
            // For example, AD_STARTED at 10000 ms and AD_FINISHED at 25000 ms report 15000 ms. A
            // second AD_FINISHED sees 0 and is ignored.
            if (adStartTime > 0) {
                val adDuration = SystemClock.elapsedRealtime() - adStartTime
                adStartTime = 0

                // Un anuncio individual cuenta como rendering del player de contenido
                coroutineScope.launch {
                    performanceTracker.trackPlayerRenderingTime(adDuration, contentId)
                }

                PerformanceMonitoringConfig.instance.logDetailed(TAG, "📺 Individual ad finished - content player tracking: ${adDuration}ms")
            }
        }
    }

    private fun subscribeToLoadingEvents() {
        subscribe("loading_start", PlayerEventTopic.LOADING) {
            bufferingStartTime = SystemClock.elapsedRealtime()
        }

        // PLAYING closes a buffering period: LOADING at 4000 ms and PLAYING at 4800 ms report 800
        // ms as buffering time.
        subscribe("loading_end", PlayerEventTopic.PLAYING) {
            if (bufferingStartTime > 0) {
                val bufferingTime = SystemClock.elapsedRealtime() - bufferingStartTime
                bufferingStartTime = 0

                coroutineScope.launch {
                    performanceTracker.trackPlayerBufferingTime(bufferingTime, contentId)
                }
            }
        }
    }

    private fun subscribeToErrorEvents() {
        // A local captured by both lambdas, so each call to this method gets its own independent
        // timer rather than a shared field.
        var errorStartTime = 0L

        subscribe("error_start", PlayerEventTopic.PLAYBACK_ERROR) {
            errorStartTime = SystemClock.elapsedRealtime()
        }

        // Uses a different name from loading_end, so both PLAYING callbacks are stored side by
        // side.
        subscribe("error_recovery", PlayerEventTopic.PLAYING) {
            if (errorStartTime > 0) {
                val recoveryTime = SystemClock.elapsedRealtime() - errorStartTime
                errorStartTime = 0

                coroutineScope.launch {
                    performanceTracker.trackPlayerRenderingTime(recoveryTime, contentId)
                }
            }
        }
    }

    private fun trackFirstFrameRenderingTime() {
        subscribe("first_frame", PlayerEventTopic.RENDER_FIRST_FRAME) {
            // playerStartTime is never reset here, so each RENDER_FIRST_FRAME measures from the
            // same start. A start at 1000 ms and a first frame at 3500 ms report 2500 ms.
            if (playerStartTime > 0) {
                val readyTime = SystemClock.elapsedRealtime() - playerStartTime
                coroutineScope.launch {
                    performanceTracker.trackPlayerFirstFrameTime(readyTime, contentId)
                }
            }
        }
    }


    private fun subscribeToMetadataEvents() {
        // Taken once at subscription time, so every METADATA_PARSED event reports the time since
        // subscribing, not since parsing began.
        val metadataParseStartTime = SystemClock.elapsedRealtime()

        subscribe("metadata_parsed", PlayerEventTopic.METADATA_PARSED) {
            val parseTime = SystemClock.elapsedRealtime() - metadataParseStartTime
            coroutineScope.launch {
                performanceTracker.trackPlayerRenderingTime(parseTime, contentId)
            }
        }
    }

    /**
     * Subscribes to player ready events and calculates time to ready state
     */
    private fun subscribeToPlayerReadyEvents() {
        // Set during startTracking, before the first-frame callback exists, so both ready time and
        // first-frame time count from the start of tracking.
        playerStartTime = SystemClock.elapsedRealtime()

        subscribe("player_ready", PlayerEventTopic.PLAYER_READY) {
            // Needs no zero guard because the start time was set above. The value is reported as a
            // rendering time.
            val readyTime = SystemClock.elapsedRealtime() - playerStartTime
            playerReadyReported = true

            coroutineScope.launch {
                performanceTracker.trackPlayerRenderingTime(readyTime, contentId)
            }
        }
    }

    private fun subscribeToSeekEvents() {
        subscribe("seek_start", PlayerEventTopic.SEEK) {
            seekStartTime = SystemClock.elapsedRealtime()
        }

        subscribe("seek_end", PlayerEventTopic.SEEKED) {
            // A second SEEK before SEEKED overwrites the start, so only the last seek is measured.
            // SEEK at 7000 ms and SEEKED at 7300 ms report 300 ms.
            if (seekStartTime > 0) {
                val seekTime = SystemClock.elapsedRealtime() - seekStartTime
                seekStartTime = 0

                coroutineScope.launch {
                    performanceTracker.trackPlayerRenderingTime(seekTime, contentId)
                }
            }
        }
    }
}
