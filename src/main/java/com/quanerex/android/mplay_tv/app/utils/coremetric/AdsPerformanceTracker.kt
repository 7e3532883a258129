/*
 * Measures ad playback performance and reports the results as metrics. It registers handlers for
 * four player ad events through the injected subscriber. Ad break start and finish open and close
 * a break window, which starts UI rendering measurement and a periodic memory sampling loop. Each
 * individual ad's start and finish report the wait since the break began, how long the UI
 * components take to become ready, and the ad's duration. Timestamps and the break flag are plain
 * fields written by the event handlers and read by coroutines on a default-dispatcher scope and a
 * main-dispatcher scope. initialize must run before events can arrive, and destroy detaches the
 * handlers and cancels the sampling and main-scope work.
 */
package com.quanerex.android.mplay_tv.app.utils.coremetric

import android.view.View
import com.quanerex.android.mplay_tv.app.player.event.PlayerEventTopic
import com.quanerex.android.mplay_tv.app.player.uicomponents.ads.AdvertisingUIComponent
import player.events.PlayerCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * The subscriber takes a topic and a callback and returns a handle that destroy later detaches
 * through onDismissed. A null handle is treated as a failed registration.
 */
class AdsPerformanceTracker(
    private val performanceTracker: PerformanceTracker,
    private val playerEventSubscriber: (PlayerEventTopic, () -> Unit) -> PlayerCallback?
) {

    /**
     * Metric sends and memory sampling run here. destroy cancels only the memory job, not this
     * scope, so metric sends already launched can still complete afterwards.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    /**
     * Visibility polling reads View state, so it runs on the main thread. destroy cancels the
     * children of this scope.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main)
    /**
     * Set by AD_BREAK_STARTED and cleared by AD_BREAK_FINISHED or destroy. The memory loop tests
     * it before every sample.
     */
    private var adBreakActive = false
    /**
     * Epoch milliseconds. It stays 0 until the first AD_STARTED, so a finish event before any
     * start reports the whole current epoch time as the duration.
     */
    private var adStartTime: Long = 0
    /**
     * Read both when the break finishes and when each ad starts, so every ad in a break is timed
     * from the same point.
     */
    private var adBreakStartTime: Long = 0
    private var uiRenderingStartTime: Long = 0
    private var componentLoadingStartTime: Long = 0
    private var memoryTrackingJob: Job? = null

    /**
     * Held weakly so the tracker does not keep the ad view alive. When it is unset or collected,
     * both UI measurements are skipped and send nothing.
     */
    private var adsUIComponentRef: WeakReference<AdvertisingUIComponent>? = null
    private var lastMemoryLogTime: Long = 0L

    /**
     * These three labels go into the fields of every metric. Only contentType is assigned by
     * initialize, and destroy returns all three to "unknown".
     */
    private var adType = "unknown"
    private var adPosition = "unknown"
    private var contentType = "unknown"

    /**
     * Handles kept so that destroy can call onDismissed on each one.
     */
    private val subscriptions = mutableListOf<PlayerCallback>()

    /**
     * Calling this again invokes the subscriber for all four topics once more and appends the new
     * handles to the list.
     */
    fun initialize(contentType: String?) {
        this.contentType = contentType ?: "unknown"
        PerformanceMonitoringConfig.logDetailed(
            "AdsPerformanceTracker", 
            "Initializing ads performance tracking for content: ${this.contentType}"
        )
        subscribeToPlayerEvents()
    }

    /**
     * The reference is read only when a break or an ad starts, so a component set in the middle of
     * a break is first used at the next AD_STARTED.
     */
    fun setAdsUIComponent(adsUIComponent: AdvertisingUIComponent) {
        adsUIComponentRef = WeakReference(adsUIComponent)
        PerformanceMonitoringConfig.logDetailed(
            "AdsPerformanceTracker", 
            "Ads UI component reference set"
        )
    }

    private fun startAdsMemoryTracking() {
        // Samples once immediately and then after each 15 s delay while adBreakActive stays true.
        // For example, a 40 s break gives samples at about 0, 15 and 30 s.
        memoryTrackingJob = scope.launch {
            while (adBreakActive) {
                try {
                    trackAdsMemoryUsageDirect()
                    delay(15000) // Every 15 seconds
                } catch (e: Exception) {
                    PerformanceMonitoringConfig.logDetailed(
                        "AdsPerformanceTracker", 
                        "Error in memory tracking: ${e.message}"
                    )
                    break // Exit the loop if there's an error
                }
            }
        }
    }

    private fun stopAdsMemoryTracking() {
        // Called on AD_BREAK_FINISHED after the flag is cleared. The cancel stops the loop at once
        // instead of after the pending delay.
        memoryTrackingJob?.cancel()
        memoryTrackingJob = null
        PerformanceMonitoringConfig.logDetailed(
            "AdsPerformanceTracker", 
            "Stopped ads memory tracking"
        )
    }

    private fun subscribeToPlayerEvents() {
        try {
            // The lambda passed to apply is inline, so each "?: return" leaves
            // subscribeToPlayerEvents entirely. A null handle skips the remaining topics and the
            // completion log, while handles already added stay in the list. add returns true, so
            // the elvis fires only when invoke returns null.
            subscriptions.apply {
                playerEventSubscriber.invoke(
                    PlayerEventTopic.AD_BREAK_STARTED,
                    { 
                        onAdBreakStarted()
                    }
                )?.let { add(it) } ?: return
                
                playerEventSubscriber.invoke(
                    PlayerEventTopic.AD_BREAK_FINISHED,
                    { 
                        onAdBreakFinished()
                    }
                )?.let { add(it) } ?: return
                
                playerEventSubscriber.invoke(
                    PlayerEventTopic.AD_STARTED,
                    { 
                        onAdStarted()
                    }
                )?.let { add(it) } ?: return
                
                playerEventSubscriber.invoke(
                    PlayerEventTopic.AD_FINISHED,
                    { 
                        onAdFinished()
                    }
                )?.let { add(it) } ?: return
            }
            
            PerformanceMonitoringConfig.logDetailed(
                "AdsPerformanceTracker", 
                "Ads event subscriptions setup complete"
            )
        } catch (e: Exception) {
            // Exceptions thrown by the subscriber end up here, and any handles added before the
            // throw remain registered.
            PerformanceMonitoringConfig.logDetailed(
                "AdsPerformanceTracker", 
                "Failed to setup ads event subscriptions: ${e.message}"
            )
        }
    }

    private fun onAdBreakStarted() {
        adBreakStartTime = System.currentTimeMillis()
        adBreakActive = true
        PerformanceMonitoringConfig.logDetailed(
            "AdsPerformanceTracker", 
            "Ad break started"
        )

        // Both trackers run as separate coroutines, so this handler returns at once.
        startAdsUIRenderingTracking()
        startAdsMemoryTracking()
    }

    private fun onAdBreakFinished() {
        // Example: a break that started at 1,000,000 and finishes at 1,030,500 gives 30500 ms,
        // reported as the break transition metric.
        val totalDuration = System.currentTimeMillis() - adBreakStartTime
        // The flag is cleared before the job is stopped, so the loop cannot start another sample
        // even if the cancel is delayed.
        adBreakActive = false
        PerformanceMonitoringConfig.logDetailed(
            "AdsPerformanceTracker", 
            "Ad break finished - Duration: ${totalDuration}ms"
        )
        
        trackAdBreakTransitionTime(totalDuration)
        stopAdsMemoryTracking()
    }

    private fun onAdStarted() {
        adStartTime = System.currentTimeMillis()
        PerformanceMonitoringConfig.logDetailed(
            "AdsPerformanceTracker", 
            "Individual ad started"
        )

        // Example: a break starting at 1,000,000 and this ad starting at 1,004,200 gives 4200 ms.
        // For a second ad in the same break, the value includes the first ad's playback.
        trackGalveZoStartTime()
        startAdsComponentLoadingTracking()
    }

    private fun onAdFinished() {
        // Timed from the most recent AD_STARTED, so the value sent under the ad loading metric is
        // the span between this ad's start and finish events.
        val adDuration = System.currentTimeMillis() - adStartTime
        PerformanceMonitoringConfig.logDetailed(
            "AdsPerformanceTracker", 
            "Individual ad finished - Duration: ${adDuration}ms"
        )
        
        trackAdLoadingTime(adDuration)
    }

    private fun startAdsUIRenderingTracking() {
        uiRenderingStartTime = System.currentTimeMillis()
        
        adsUIComponentRef?.get()?.let { component ->
            uiScope.launch {
                // Timed from when the coroutine first runs on the main thread, so any wait before
                // dispatch is not counted.
                val startTime = System.currentTimeMillis()
                
                // Monitor component visibility changes
                while (component.visibility != View.VISIBLE) {
                    delay(10) 
                }
                
                delay(50) // Additional time for rendering
                // The result is at least 50 ms. A view already visible gives about 50 ms, and one
                // that becomes visible after 120 ms of polling gives about 170 ms.
                val renderingTime = System.currentTimeMillis() - startTime
                
                trackAdsUIRenderingTime(renderingTime)
            }
        }
    }

    private fun startAdsComponentLoadingTracking() {
        componentLoadingStartTime = System.currentTimeMillis()
        
        adsUIComponentRef?.get()?.let { component ->
            uiScope.launch {
                try {
                    val startTime = System.currentTimeMillis()
                    
                    // If either component is null, its visibility reads as null, which is not
                    // VISIBLE, so the loop runs until the timeout.
                    val playButton = component.playButtonComponent
                    val seekBar = component.seekbarComponent
                    var attempts = 0
                    val maxAttempts = 100 // About 1 second wait
                    // Wait until critical components are ready and visible
                    while (playButton?.visibility != View.VISIBLE || 
                        seekBar?.visibility != View.VISIBLE) {
                        // Because of the post-increment, checks on 0 through 100 pass and the
                        // check on 101 breaks. The timeout therefore comes after 101 delays of 10
                        // ms, a little over one second.
                        if (attempts++ > maxAttempts) {
                            PerformanceMonitoringConfig.logDetailed(
                                "AdsPerformanceTracker", 
                                "Component loading timeout"
                            )
                            break
                        }
                        delay(10)
                    }
                    
                    // After a timeout, the elapsed time (about 1010 ms or more) is still reported
                    // as component loading time.
                    val loadingTime = System.currentTimeMillis() - startTime
                    trackAdsComponentLoadingTime(loadingTime)
                } catch (e: Exception) {
                    // When destroy cancels the uiScope children, the CancellationException from
                    // delay is caught here and this line is logged.
                    PerformanceMonitoringConfig.logDetailed(
                        "AdsPerformanceTracker", 
                        "Error in component loading tracking: ${e.message}"
                    )
                }
            }
        }
    }

    // ads break transition time - total duration of the ad break
    private fun trackAdBreakTransitionTime(transitionTime: Long) {
        scope.launch {
            try {
                // This break-level metric uses the ad_break_position key and has no ad type,
                // unlike the per-ad metrics.
                val fields = mapOf(
                    PROPERTY_LOADING_TIME_MS to transitionTime,
                    PROPERTY_AD_BREAK_POSITION to adPosition,
                    PROPERTY_CONTENT_TYPE_DURING_AD to contentType
                )
                
                // The duration is sent both as the histogram value and inside the fields.
                UserMonitoring.sendMetric(
                    METRIC_NAME, 
                    transitionTime.toDouble(),
                    METRIC_TYPE_HISTOGRAM,
                    fields
                )
                
                PerformanceMonitoringConfig.logDetailed(
                    "AdsPerformanceTracker", 
                    "Ad break transition time: ${transitionTime}ms"
                )
            } catch (_: Exception) {
            }
        }
    }

    // ads loading time - duration of an individual ad
    private fun trackAdLoadingTime(loadingTime: Long) {
        scope.launch {
            try {
                val fields = mapOf(
                    PROPERTY_LOADING_TIME_MS to loadingTime,
                    PROPERTY_AD_TYPE to adType,
                    PROPERTY_AD_POSITION to adPosition,
                    PROPERTY_CONTENT_TYPE_DURING_AD to contentType
                )
                
                UserMonitoring.sendMetric(
                    AD_LOADING_METRIC, 
                    loadingTime.toDouble(),
                    HISTOGRAM,
                    fields
                )
                
                PerformanceMonitoringConfig.logDetailed(
                    "AdsPerformanceTracker", 
                    "Ad loading time: ${loadingTime}ms"
                )
            } catch (_: Exception) {
            }
        }
    }

    // ads playback start time - time elapsed from the ad break's start until the ad started
    private fun trackGalveZoStartTime() {
        // Measured from adBreakStartTime, set by AD_BREAK_STARTED; adStartTime was only just set.
        val startTime = System.currentTimeMillis() - adBreakStartTime // Time since ad break started
        
        // The value is computed on the calling thread before launching, so it reflects when the
        // event arrived, not when the coroutine runs.
        scope.launch {
            try {
                val fields = mapOf(
                    PROPERTY_LOADING_TIME_MS to startTime,
                    PROPERTY_AD_TYPE to adType,
                    PROPERTY_AD_POSITION to adPosition,
                    PROPERTY_CONTENT_TYPE_DURING_AD to contentType
                )
                
                UserMonitoring.sendMetric(
                    PLAYBACK_METRIC,
                    startTime.toDouble(),
                    HISTOGRAM,
                    fields
                )
                
                PerformanceMonitoringConfig.logDetailed(
                    "AdsPerformanceTracker", 
                    "Ad playback start time: ${startTime}ms"
                )
            } catch (_: Exception) {
            }
        }
    }

    // ads component loading time - how long ads UI components take to load
    private fun trackAdsComponentLoadingTime(loadingTime: Long) {
        scope.launch {
            try {
                val fields = mapOf(
                    PROPERTY_LOADING_TIME_MS to loadingTime,
                    PROPERTY_AD_COMPONENT_TYPE to "ads_ui_components",
                    PROPERTY_AD_TYPE to adType,
                    PROPERTY_AD_POSITION to adPosition,
                    PROPERTY_CONTENT_TYPE_DURING_AD to contentType
                )
                
                UserMonitoring.sendMetric(
                    COMPONENT_METRIC, 
                    loadingTime.toDouble(),
                    HISTOGRAM,
                    fields
                )
                
                PerformanceMonitoringConfig.logDetailed(
                    "AdsPerformanceTracker", 
                    "Ads component loading time: ${loadingTime}ms"
                )
            } catch (_: Exception) {
            }
        }
    }

    // ads memory usage - memory consumption during ad playback
    private suspend fun trackAdsMemoryUsageDirect() {
         try {
             // Runs inside the memory loop's own coroutine rather than launching a new one, so
             // sampling and sending finish before the 15 s delay begins.
             val memoryUsage = performanceTracker.sampleMemoryUsage()
             val fields = mapOf(
                 PROPERTY_MEMORY_USED_MB to memoryUsage.used,
                 PROPERTY_MEMORY_AVAILABLE_MB to memoryUsage.available,
                 PROPERTY_AD_TYPE to adType,
                 PROPERTY_AD_POSITION to adPosition,
                 PROPERTY_CONTENT_TYPE_DURING_AD to contentType
             )
             
             // The used value is both the gauge reading and one of the fields.
             UserMonitoring.sendMetric(
                 ADS_MEMORY_METRIC, 
                 memoryUsage.used,
                 GAUGE,
                 fields
             )
             
             // Log less frequently
             if (System.currentTimeMillis() - lastMemoryLogTime > 15000) {
                 PerformanceMonitoringConfig.logDetailed(
                     "AdsPerformanceTracker", 
                     "Ads memory: ${memoryUsage.used}MB"
                 )
                 // lastMemoryLogTime starts at 0, so the first sample always logs. Later samples
                 // log only once more than 15000 ms have passed since the last logged one.
                 lastMemoryLogTime = System.currentTimeMillis()
             }
         } catch (_: Exception) {
         }
    }

    // ads UI rendering time - time to fully render the ads UI
    private fun trackAdsUIRenderingTime(renderingTime: Long) {
        scope.launch {
            try {
                val fields = mapOf(
                    PROPERTY_RENDERING_TIME_MS to renderingTime,
                    PROPERTY_AD_TYPE to adType,
                    PROPERTY_AD_POSITION to adPosition,
                    PROPERTY_CONTENT_TYPE_DURING_AD to contentType
                )
                
                UserMonitoring.sendMetric(
                    UI_RENDERING_METRIC, 
                    renderingTime.toDouble(),
                    HISTOGRAM,
                    fields
                )
                
                PerformanceMonitoringConfig.logDetailed(
                    "AdsPerformanceTracker", 
                    "Ads UI rendering time: ${renderingTime}ms"
                )
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Stops background work first, then detaches the handlers, then clears the references and
     * labels.
     */
    fun destroy() {
        PerformanceMonitoringConfig.logDetailed(
            "AdsPerformanceTracker", 
            "Destroying ads performance tracker"
        )
        
        // Cleared before the cancel so a loop between samples cannot pass its next check.
        adBreakActive = false
        memoryTrackingJob?.cancel()
        memoryTrackingJob = null
        // Cancels only the children, so uiScope itself stays usable.
        uiScope.coroutineContext.cancelChildren()
        
        // Clean up subscriptions
        for (subscription in subscriptions) {
            try {
                // Each handle is dismissed on its own, so an error from one does not stop the
                // rest.
                subscription.onDismissed()
            } catch (_: Exception) {
                // Ignore cleanup errors
            }
        }
        subscriptions.clear()
        
        // Clean up references
        adsUIComponentRef?.clear()
        adsUIComponentRef = null
        
        // Reset state
        adType = "unknown"
        adPosition = "unknown"
        contentType = "unknown"
        // Neither scope is cancelled here, so a later initialize can subscribe and track again.
        lastMemoryLogTime = 0L
    }

    companion object {
        /**
         * Metric names passed to UserMonitoring.sendMetric, one per measurement.
         */
        private const val METRIC_NAME = "mplay.performance.ads.break.transition"
        private const val AD_LOADING_METRIC = "mplay.performance.ads.loading"
        private const val COMPONENT_METRIC = "mplay.performance.ads.component.loading"
        private const val PLAYBACK_METRIC = "mplay.performance.ads.playback.start"
        private const val ADS_MEMORY_METRIC = "mplay.performance.ads.memory"
        private const val UI_RENDERING_METRIC = "mplay.performance.ads.ui.rendering"
        private const val PROPERTY_LOADING_TIME_MS = "loading_time_ms"
        private const val PROPERTY_RENDERING_TIME_MS = "rendering_time_ms"
        private const val PROPERTY_MEMORY_USED_MB = "memory_used_mb"
        private const val PROPERTY_MEMORY_AVAILABLE_MB = "memory_available_mb"
        private const val PROPERTY_AD_TYPE = "ad_type"
        private const val PROPERTY_AD_POSITION = "ad_position"
        private const val PROPERTY_AD_BREAK_POSITION = "ad_break_position"
        private const val PROPERTY_AD_COMPONENT_TYPE = "ad_component_type"
        private const val PROPERTY_CONTENT_TYPE_DURING_AD = "content_type_during_ad"
        /**
         * Same value as HISTOGRAM. The break transition metric uses this constant and the other
         * histogram metrics use HISTOGRAM.
         */
        private const val METRIC_TYPE_HISTOGRAM = "histogram"
        private const val GAUGE = "gauge"
        private const val HISTOGRAM = "histogram"
    }
}
