package com.quanerex.android.mplay_tv.app.utils.coremetric

import appversion.AppVersionProvider
import appversion.DefaultAppVersionProvider
import com.quanerex.android.mplay_tv.app.MainApplication

/**
 * Utility responsible for tracking data transformation operations.
 */
object DataTransformationTracker {

    /**
     * Public var so another AppVersionProvider can be swapped in; every report reads it at call
     * time for the "app_version" tag.
     */
    var appVersionProvider: AppVersionProvider = DefaultAppVersionProvider()

    /**
     * Returns the application's performance tracker, if the application is available.
     */
    fun getPerformanceTracker(): PerformanceTracker? = MainApplication.getInstance()?.performanceTracker

    /**
     * Tracks data transformation operations.
     *
     * @param dataType Type of data operation
     * @param sourceSize Number of items in the source data
     * @param activityName Name of the activity where operation occurs
     * @param fragmentName Optional name of the fragment where operation occurs
     * @param dataOperation Suspending function that performs the actual data transformation
     * @return Result of the data transformation operation
     */
    suspend fun <T> trackDataTransformation(
        dataType: String,
        sourceSize: Int,
        activityName: String,
        fragmentName: String? = null,
        dataOperation: suspend () -> T
    ): T {
        // When info logging is off, the operation still runs exactly once and its result is
        // returned, with no timing, memory sampling or metric.
        if (!PerformanceMonitoringConfig.isInfoLoggingEnabled()) {
            return dataOperation()
        }

        val tracker = getPerformanceTracker()
        // With no application or tracker, both samples fall back to 0.0, so the reported memory
        // delta is 0 rather than a missing value.
        val memoryStart = tracker?.sampleMemoryUsage()?.used ?: 0.0
        val startTime = System.currentTimeMillis()

        // An exception thrown here propagates before anything is reported, so failed
        // transformations leave no metric or log line.
        val result = dataOperation()

        val endTime = System.currentTimeMillis()
        // Wall-clock milliseconds, so the duration includes any time the coroutine spent
        // suspended, not only CPU work.
        val duration = endTime - startTime
        val memoryEnd = tracker?.sampleMemoryUsage()?.used ?: 0.0

        // Can be negative if memory was freed between samples. For example, 120.7 - 118.2 = 2.5,
        // which toInt() later truncates to 2; a -0.9 delta becomes 0.
        val memoryDeltaMB = memoryEnd - memoryStart

        reportDataTransformationTime(
            dataType = dataType,
            durationMs = duration,
            sourceSize = sourceSize,
            activityName = activityName,
            fragmentName = fragmentName,
            memoryDeltaMB = memoryDeltaMB
        )

        // The log line and the metric both use the truncated delta, so changes under 1 MB always
        // show as 0MB.
        PerformanceMonitoringConfig.logRendering("DataTransformationTracker", " Data transformation completed: $dataType in ${duration}ms, sourceSize=$sourceSize, memoryDelta=${memoryDeltaMB.toInt()}MB")
        return result
    }

    /**
     * Tracks the complete data pipeline from transformation to UI rendering.
     * Measures time from when data arrives until the rendering operation has finished.
     *
     * @param dataType Type of data operation
     * @param sourceSize Number of items in the source data
     * @param activityName Name of the activity where operation occurs
     * @param fragmentName Optional name of the fragment where operation occurs
     * @param dataOperation Suspending function that performs the actual data transformation
     * @param renderingOperation Suspending function that handles UI rendering
     * @return Result of the data transformation operation
     */
    suspend fun <T> trackCompleteDataPipeline(
        dataType: String,
        sourceSize: Int,
        activityName: String,
        fragmentName: String? = null,
        dataOperation: suspend () -> T,
        renderingOperation: suspend (T) -> Unit
    ): T {
        // The disabled path keeps the same order as the tracked path: transform first, then render
        // with the result.
        if (!PerformanceMonitoringConfig.isInfoLoggingEnabled()) {
            val result = dataOperation()
            renderingOperation(result)
            return result
        }

        // These outer samples enclose the nested trackers, so the pipeline total covers both
        // stages plus their own sampling and reporting overhead.
        val tracker = getPerformanceTracker()
        val memoryStart = tracker?.sampleMemoryUsage()?.used ?: 0.0
        val pipelineStartTime = System.currentTimeMillis()

        // Goes through the tracked helper so the transformation metric is emitted as well; one
        // pipeline call therefore reports three metrics.
        val result = trackDataTransformation(
            dataType = dataType,
            sourceSize = sourceSize,
            activityName = activityName,
            fragmentName = fragmentName,
            dataOperation = dataOperation
        )

        // sourceSize is passed on as itemCount, so the render metric's item_count tag equals the
        // source size, not the count actually rendered.
        trackPostTransformationRendering(
            dataType = dataType,
            itemCount = sourceSize,
            activityName = activityName,
            fragmentName = fragmentName,
            renderingOperation = { renderingOperation(result) }
        )

        val pipelineEndTime = System.currentTimeMillis()
        // Always at least the sum of the two stage durations, since it also spans the work between
        // and after them.
        val totalPipelineTime = pipelineEndTime - pipelineStartTime
        val memoryEnd = tracker?.sampleMemoryUsage()?.used ?: 0.0

        val memoryDeltaMB = memoryEnd - memoryStart

        reportCompletePipelineTime(
            dataType = dataType,
            durationMs = totalPipelineTime,
            sourceSize = sourceSize,
            activityName = activityName,
            fragmentName = fragmentName,
            memoryDeltaMB = memoryDeltaMB
        )

        PerformanceMonitoringConfig.logRendering("DataTransformationTracker", " Complete data pipeline: $dataType in ${totalPipelineTime}ms, sourceSize=$sourceSize, memoryDelta=${memoryDeltaMB.toInt()}MB")
        return result
    }

    /**
     * Reports complete pipeline time metric (data arrival to UI render).
     */
    suspend fun reportCompletePipelineTime(
        dataType: String,
        durationMs: Long,
        sourceSize: Int,
        activityName: String,
        fragmentName: String?,
        memoryDeltaMB: Double
    ) {
        // The duration is sent both as the metric value and as the "total_time" tag.
        val tags: MutableMap<String, Any> = mutableMapOf(
            "activity_name" to activityName,
            "total_time" to durationMs,
            "data_type" to dataType, // Property for data type
            "source_size" to sourceSize, // Property with source size
            "memory_delta_mb" to memoryDeltaMB.toInt(), // Property with memory delta
            "app_version" to appVersionProvider.getAppVersion()
        )

        // The fragment_name tag is added only when a name is given, so those metrics carry one tag
        // fewer.
        fragmentName?.let { tags["fragment_name"] = it }

        UserMonitoring.addMetricWithControl(
            name = "mplay.performance.data.complete_pipeline_time",
            value = durationMs.toDouble(),
            type = "histogram",
            tags = tags,
            UserMonitoring.MetricCategory.RENDERING
        )
    }

    /**
     * Tracks UI rendering time after data is displayed.
     */
    suspend fun trackPostTransformationRendering(
        dataType: String,
        itemCount: Int,
        activityName: String,
        fragmentName: String? = null,
        renderingOperation: suspend () -> Unit
    ) {
        if (!PerformanceMonitoringConfig.isInfoLoggingEnabled()) {
            renderingOperation()
            return
        }

        val tracker = getPerformanceTracker()
        val memoryStart = tracker?.sampleMemoryUsage()?.used ?: 0.0
        val startTime = System.currentTimeMillis()

        renderingOperation()

        val endTime = System.currentTimeMillis()
        val duration = endTime - startTime
        val memoryEnd = tracker?.sampleMemoryUsage()?.used ?: 0.0

        val memoryDeltaMB = memoryEnd - memoryStart

        reportPostTransformRenderTime(
            dataType = dataType,
            durationMs = duration,
            itemCount = itemCount,
            activityName = activityName,
            fragmentName = fragmentName,
            memoryDeltaMB = memoryDeltaMB
        )

        PerformanceMonitoringConfig.logRendering("DataTransformationTracker", " Post-transformation rendering completed: $dataType in ${duration}ms, itemCount=$itemCount, memoryDelta=${memoryDeltaMB.toInt()}MB")
    }

    /**
     * Reports post-transformation rendering time metric to UserMonitoring.
     */
    suspend fun reportPostTransformRenderTime(
        dataType: String,
        durationMs: Long,
        itemCount: Int,
        activityName: String,
        fragmentName: String?,
        memoryDeltaMB: Double
    ) {
        // The post-render metric uses "item_count" here, where the other two reports use
        // "source_size".
        val tags: MutableMap<String, Any> = mutableMapOf(
            "activity_name" to activityName,
            "rendering_time_ms" to durationMs,
            "data_type" to dataType, // Property for data type
            "item_count" to itemCount, // Property with item count
            "memory_delta_mb" to memoryDeltaMB.toInt(), // Property with memory delta
            "app_version" to appVersionProvider.getAppVersion()
        )

        fragmentName?.let { tags["fragment_name"] = it }

        UserMonitoring.addMetricWithControl(
            name = "mplay.performance.ui.post_transform_render_time",
            value = durationMs.toDouble(),
            type = "histogram",
            tags = tags,
            UserMonitoring.MetricCategory.RENDERING
        )
    }

    /**
     * Reports data transformation time metric to UserMonitoring.
     */
    suspend fun reportDataTransformationTime(
        dataType: String,
        durationMs: Long,
        sourceSize: Int,
        activityName: String,
        fragmentName: String?,
        memoryDeltaMB: Double
    ) {
        // This transformation metric puts its duration under the "rendering_time_ms" key, the same
        // key the post-render metric uses.
        val tags: MutableMap<String, Any> = mutableMapOf(
            "activity_name" to activityName,
            "rendering_time_ms" to durationMs,
            "data_type" to dataType, // Property for data type
            "source_size" to sourceSize, // Property with source size
            "memory_delta_mb" to memoryDeltaMB.toInt(), // Property with memory delta
            "app_version" to appVersionProvider.getAppVersion()
        )

        fragmentName?.let { tags["fragment_name"] = it }

        UserMonitoring.addMetricWithControl(
            name = "mplay.performance.data.transformation_time",
            value = durationMs.toDouble(),
            type = "histogram",
            tags = tags,
            UserMonitoring.MetricCategory.RENDERING
        )
    }
}
