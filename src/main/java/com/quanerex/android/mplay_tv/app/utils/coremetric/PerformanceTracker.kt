/*
 * Samples JVM heap usage and reports memory, player timing and view rendering timing as metrics
 * through UserMonitoring.instance.addMetricWithControl, logging each one through
 * PerformanceMonitoringConfig.instance. Every metric's tags start from a fresh buildTokenTags map,
 * and callers add their own tags to it. Memory samples are throttled against throttleIntervalMs in
 * two ways: all activities share one timestamp, lastTrackTime, while each fragment name has its
 * own entry in fragmentMemoryTrackTimes. Player and view timing methods are not throttled and send
 * one histogram value per call.
 */
package com.quanerex.android.mplay_tv.app.utils.coremetric

import android.app.ActivityManager
import android.content.Context
import auth2.TokenStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.lang.ref.WeakReference

/**
 * Every dependency can be passed in and has a default; activityManager is looked up from context,
 * and throttleIntervalMs defaults to 10,000 ms.
 */
class PerformanceTracker(
    val context: Context,
    val tokenInfo: TokenStorage? = null,
    val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Default),
    val activityManager: ActivityManager =
        context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager,
    val runtime: Runtime = Runtime.getRuntime(),
    val throttleIntervalMs: Long = 10_000L,
    val fragmentMemoryTrackTimes: MutableMap<String, Long> = mutableMapOf()
) {
    /**
     * It starts at 0, so the first activity call is never throttled, because now minus 0 exceeds
     * any realistic interval.
     */
    var lastTrackTime = 0L
    /**
     * sampleMemoryUsage checks this reference before it reads the runtime.
     */
    val contextRef = WeakReference(context)

    /**
     * used and available are in MB, rounded to one decimal place; deviceMemoryClass is
     * ActivityManager.memoryClass.
     */
    data class MemoryUsage(
        val used: Double,
        val available: Double,
        val deviceMemoryClass: Int
    )

    /**
     * Returns a new map on each call, so callers can add tags without affecting other metrics; the
     * map is empty when tokenInfo is null.
     */
    fun buildTokenTags(): MutableMap<String, Any> = mutableMapOf<String, Any>().apply {
        tokenInfo?.let { tokenInfo ->
            put(TAG_HAS_TOKEN, tokenInfo.hasRefreshToken())
            // The header token tag is added only when a refresh token exists, so has_token=false
            // never comes with header_token_enabled.
            if (tokenInfo.hasRefreshToken()) {
                put(TAG_HEADER_TOKEN_ENABLED, tokenInfo.getHeaderToken())
            }
        }
    }

    fun sampleMemoryUsage(): MemoryUsage {
        // Once the context is gone, an all-zero sample is returned, and the callers still report
        // it as a 0.0 MB gauge.
        contextRef.get() ?: return MemoryUsage(0.0, 0.0, 0)
        val totalMemory = runtime.totalMemory()
        val freeMemory = runtime.freeMemory()
        val maxMemory = runtime.maxMemory()
        
        // Values in MB, rounded to one decimal place
        val memoryUsedMB = (totalMemory - freeMemory) / 1024.0 / 1024.0
        // Example: 123,456,789 used bytes is 117.7376 MB; times 10 gives 1177.376, which rounds to
        // 1177, then divided by 10 gives 117.7.
        val memoryUsedRounded = Math.round(memoryUsedMB * 10) / 10.0
        
        // available is the heap limit from maxMemory, not the free memory that is left.
        val maxMemoryMB = maxMemory / 1024.0 / 1024.0
        val maxMemoryRounded = Math.round(maxMemoryMB * 10) / 10.0
        
        val deviceMemoryClass = activityManager.memoryClass
        
        return MemoryUsage(
            used = memoryUsedRounded, 
            available = maxMemoryRounded, 
            deviceMemoryClass = deviceMemoryClass
        )
    }

    suspend fun trackActivityMemory(activityName: String) {
        val now = System.currentTimeMillis()
        // One activity sample per throttle interval, shared by all activities
        if (now - lastTrackTime < throttleIntervalMs) return
        
        // The timestamp is stored before sampling, so any call that gets past the check uses up
        // the interval for every activity.
        lastTrackTime = now
        val memoryUsage = sampleMemoryUsage()
        
        PerformanceMonitoringConfig.instance.logMemory(TAG, "🏢 Activity [$activityName]: ${memoryUsage.used}MB")

        UserMonitoring.instance.addMetricWithControl(
            name = "mplay.performance.memory.activity",
            value = memoryUsage.used,
            type = "gauge",
            tags = buildTokenTags().apply {
                put(TAG_ACTIVITY_NAME, activityName)
                put(TAG_AVAILABLE_MEMORY_MB, memoryUsage.available)
                put(TAG_DEVICE_MEMORY_CLASS, memoryUsage.deviceMemoryClass)
            },
            category = UserMonitoring.MetricCategory.MEMORY
        )
    }

    suspend fun trackFragmentMemoryUsage(fragmentName: String, activityName: String) {
        val now = System.currentTimeMillis()
        // A fragment name not yet seen defaults to 0, so its first call passes. The map gains one
        // entry for each distinct name and is never cleared here.
        val lastTimeForFragment = fragmentMemoryTrackTimes[fragmentName] ?: 0L
        val timeSinceLastTrack = now - lastTimeForFragment
        
        // Example: with a 10,000 ms interval and a last track 4,500 ms ago, the call is skipped
        // and logged as "4s ago", because of integer division.
        if (timeSinceLastTrack < throttleIntervalMs) {
            PerformanceMonitoringConfig.instance.logMemory(
                TAG, 
                "⏭️ Fragment [$fragmentName] throttled - last track: ${timeSinceLastTrack / 1000}s ago"
            )
            return
        }
        
        // Recording the time before sending throttles this fragment even if the send below fails.
        fragmentMemoryTrackTimes[fragmentName] = now
        val memoryUsage = sampleMemoryUsage()
        
        PerformanceMonitoringConfig.instance.logMemory(TAG, "🧩 Fragment [$fragmentName]: ${memoryUsage.used}MB")

        UserMonitoring.instance.addMetricWithControl(
            name = "mplay.performance.memory.fragment",
            value = memoryUsage.used,
            type = "gauge",
            tags = buildTokenTags().apply {
                put(TAG_FRAGMENT_NAME, fragmentName)
                put(TAG_ACTIVITY_NAME, activityName)
                put(TAG_AVAILABLE_MEMORY_MB, memoryUsage.available)
                put(TAG_DEVICE_MEMORY_CLASS, memoryUsage.deviceMemoryClass)
            },
            category = UserMonitoring.MetricCategory.MEMORY
        )
        PerformanceMonitoringConfig.instance.logDetailed(
            TAG,
            "📤 Fragment metric sent: $fragmentName -> mplay.performance.memory.fragment = ${memoryUsage.used}"
        )
    }

    suspend fun trackPlayerBufferingTime(durationMs: Long, contentType: String?) {
        UserMonitoring.instance.addMetricWithControl(
            name = "mplay.performance.player.buffering",
            value = durationMs.toDouble(),
            type = "histogram",
            tags = buildTokenTags().apply {
                // content_type is tagged only when it is known.
                contentType?.let { put(TAG_CONTENT_TYPE, it) }
            },
            category = UserMonitoring.MetricCategory.PLAYER
        )
        
        PerformanceMonitoringConfig.instance.logPlayer(TAG, "⏳ Player buffering: ${durationMs}ms")
    }

    suspend fun trackPlayerFirstFrameTime(durationMs: Long, contentType: String?) {
        UserMonitoring.instance.addMetricWithControl(
            name = "mplay.performance.player.first_frame",
            value = durationMs.toDouble(),
            type = "histogram",
            tags = buildTokenTags().apply {
                contentType?.let { put(TAG_CONTENT_TYPE, it) }
            },
            category = UserMonitoring.MetricCategory.PLAYER
        )
        
        PerformanceMonitoringConfig.instance.logPlayer(TAG, "🎬 Player first frame: ${durationMs}ms")
    }

    suspend fun trackPlayerRenderingTime(durationMs: Long, contentType: String?) {
        UserMonitoring.instance.addMetricWithControl(
            name = "mplay.performance.player.rendering",
            value = durationMs.toDouble(),
            type = "histogram",
            tags = buildTokenTags().apply {
                // The duration is both the metric value and a tag here, unlike buffering and first
                // frame.
                put(TAG_RENDERING_TIME_MS, durationMs)
                contentType?.let { put(TAG_CONTENT_TYPE, it) }
            },
            category = UserMonitoring.MetricCategory.PLAYER
        )
        
        PerformanceMonitoringConfig.instance.logPlayer(TAG, "🎬 Player rendering: ${durationMs}ms")
    }

    /**
     * componentType is always tagged; the activity and fragment tags appear only when given.
     */
    suspend fun trackViewRenderingTime(componentType: String, durationMs: Long, activityName: String? = null, fragmentName: String? = null) {
        UserMonitoring.instance.addMetricWithControl(
            name = "mplay.performance.rendering.view",
            value = durationMs.toDouble(),
            type = "histogram",
            tags = buildTokenTags().apply {
                put(TAG_RENDERING_TIME_MS, durationMs)
                put(TAG_COMPONENT_TYPE, componentType)

                activityName?.let { put(TAG_ACTIVITY_NAME, it) }
                fragmentName?.let { put(TAG_FRAGMENT_NAME, it) }
            },
            category = UserMonitoring.MetricCategory.RENDERING
        )
        
        PerformanceMonitoringConfig.instance.logRendering(TAG, "🎨 View rendering [$componentType]: ${durationMs}ms")
    }

    /**
     * Tag keys shared by every metric built in this class.
     */
    companion object {
        private const val TAG_HAS_TOKEN = "has_token"
        private const val TAG_HEADER_TOKEN_ENABLED = "header_token_enabled"
        private const val TAG_ACTIVITY_NAME = "activity_name"
        private const val TAG_FRAGMENT_NAME = "fragment_name"
        private const val TAG_CONTENT_TYPE = "content_type"
        private const val TAG_COMPONENT_TYPE = "component_type"
        private const val TAG_RENDERING_TIME_MS = "rendering_time_ms"
        private const val TAG_AVAILABLE_MEMORY_MB = "available_memory_mb"
        private const val TAG_DEVICE_MEMORY_CLASS = "device_memory_class"
        private const val TAG = "PerformanceTracker"
    }
}
