/*
 * Builds Datadog-style metric payloads and hands them to a RemoteMetricSender, optionally gated by
 * per-category flags from PerformanceMonitoringConfig. initialize must run first, because until
 * then the sender is null and every send is dropped. track and addMetricWithControl both end in
 * sendMetric, which builds one series with one point and tags the metric with the caller's map
 * plus data_source and platform entries.
 */
package com.quanerex.android.mplay_tv.app.utils.coremetric

import galteren.Clock
import android.content.Context
import app.logging.ContainerHolder
import app.modules.ModulesProvider
import com.quanerex.android.mplay_tv.app.utils.coremetric.model.DatadogMetricPayload
import com.quanerex.android.mplay_tv.app.utils.coremetric.model.MetricSeries

object UserMonitoring {
    val instance: UserMonitoring get() = this
    
    /**
     * Stays null until initialize runs and is shared by every caller of this object.
     */
    private var sender: RemoteMetricSender? = null
    private val config = ContainerHolder.rum
    
    /**
     * Metric categories, each gated by its own configuration flag
     */
    enum class MetricCategory {
        MEMORY,
        RENDERING,
        PLAYER,
        ADS,
        GENERAL
    }
    
    /**
     * Sends a metric through the sender, if it has been initialized
     */
    suspend fun sendMetric(
        metricName: String,
        value: Double,
        type: String,
        tags: Map<String, Any?>
    ) {
        // When the sender is null, the safe call skips the whole expression, so no payload is even
        // built before initialize.
        sender?.send(buildPayload(metricName, value, type, tags))
    }
    
    /**
     * Sends a metric of the background workers (channels, continue watching) as sendMetric does.
     */
    suspend fun track(eventName: String, value: Number, unit: String, extra: Map<String, Any?>) =
        sendMetric(eventName, value.toDouble(), unit, extra)

    /**
     * Sends a metric only if its category is enabled, and logs the outcome
     */
    suspend fun addMetricWithControl(
        name: String,
        value: Double,
        type: String,
        tags: Map<String, Any?>,
        category: MetricCategory
    ) {
        // Each category maps to one flag. As PerformanceMonitoringConfig is shown, all five
        // resolve to true, so every metric is sent, and the logDetailed calls print nothing
        // because detailed logging returns false.
        val shouldSend = when (category) {
            MetricCategory.MEMORY -> PerformanceMonitoringConfig.isMemoryMetricsEnabled()
            MetricCategory.RENDERING -> PerformanceMonitoringConfig.isRenderingMetricsEnabled()
            MetricCategory.PLAYER -> PerformanceMonitoringConfig.isPlayerMetricsEnabled()
            MetricCategory.ADS -> PerformanceMonitoringConfig.isAdsMetricsEnabled()
            MetricCategory.GENERAL -> PerformanceMonitoringConfig.isMetricsSendingEnabled()
        }
        
        if (shouldSend) {
            sendMetric(name, value, type, tags)
            PerformanceMonitoringConfig.logDetailed("UserMonitoring", "📤 ${category.name.lowercase()} metric sent: $name = $value")
            
            // Special logging for fragment tracking
            if (name == "mplay.performance.memory.fragment") {
                // This extra detail applies only to the fragment memory metric, whose name must
                // match exactly.
                PerformanceMonitoringConfig.logDetailed("UserMonitoring", "🧩 FRAGMENT METRIC CONFIRMED SENT: $name")
                PerformanceMonitoringConfig.logDetailed("UserMonitoring", "🏷️ Fragment attributes: $tags")
            }
        } else {
            PerformanceMonitoringConfig.logDetailed("UserMonitoring", "⏭️ ${category.name.lowercase()} metric skipped: $name = $value")
        }
    }
    
    /**
     * Builds payload for Datadog metrics
     */
    private fun buildPayload(
        metricName: String,
        value: Double,
        type: String,
        tags: Map<String, Any?>
    ): DatadogMetricPayload {
        // The payload holds one series with a single point of [Clock.now() / 1000, value], and
        // host and interval keep their defaults.
        return DatadogMetricPayload(
            series = listOf(
                MetricSeries(
                    metric = metricName,
                    points = listOf(listOf(Clock.now() / 1000, value)),
                    tags = toTagList(
                        tags.toMutableMap().apply {
                            // A data_source supplied by the caller is kept, otherwise production
                            // is added; working on a mutable copy leaves the caller's map
                            // unchanged.
                            if (!containsKey("data_source")) {
                                put("data_source", environmentName())
                            }
                        }),
                    type = type
                )
            )
        )
    }
    
    /**
     * Converts map to tag list for Datadog
     */
    private fun toTagList(attributes: Map<String, Any?>): List<String> {
        val tags = mutableListOf<String>()
        attributes.forEach { (key, value) ->
            tags.add("$key:$value")
        }
        // The platform tag is appended after the caller's tags, so {screen=home} gives
        // [screen:home, data_source:production, platform:android_tv]; a null value becomes
        // key:null.
        tags.add("platform:android_tv")
        return tags
    }
    
    /**
     * Determines environment name
     */
    private fun environmentName(): String = "production"
    
    /**
     * Initializes the metric sender from the module
     */
    fun initialize(context: Context) {
        // Only the first call sets the sender, and later calls keep it.
        if (sender == null) {
            sender = ModulesProvider.getMetricsModule().provideCoreMetrics(context)
        }
    }
}
