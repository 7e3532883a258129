/*
 * Times network calls and reports each duration to UserMonitoring as a histogram metric. measure
 * runs the suspend operation, sends one metric tagged for success or failure, and then returns the
 * result or rethrows the same throwable; errors while sending are only logged. measureGroupsCall
 * wraps the carousel groups request, skips all timing when Logger is disabled, and adds tags taken
 * from the response through buildMetricTags.
 */
package com.quanerex.android.mplay_tv.app.utils.coremetric

import com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.CarouselResponse
import retrofit2.Response

class NetworkPerformanceTracker {

    suspend fun <T> measure(
        metricName: String,
        baseTags: Map<String, String>,
        category: UserMonitoring.MetricCategory,
        operation: suspend () -> T,
        onSuccessExtraTags: (T) -> Map<String, String>,
    ): T {
        // Wall-clock milliseconds; the measured duration covers only operation(), not the metric
        // sending.
        val startTime = System.currentTimeMillis()
        return try {
            val result = operation()
            val duration = System.currentTimeMillis() - startTime

            try {
                // In baseTags + extra, the extra map's value wins on a duplicate key.
                UserMonitoring.sendMetric(
                    event = metricName,
                    duration = duration,
                    type = "histogram",
                    tags = baseTags + onSuccessExtraTags(result),
                    category = category
                )
            } catch (e: Exception) {
                Logger.log("NetworkPerformanceTracker", "Failed to send metric $metricName: ${e.message}")
            }

            result
        } catch (e: Throwable) {
            // Catching Throwable also records coroutine cancellation and Errors with the error
            // tags before throw e rethrows them.
            val duration = System.currentTimeMillis() - startTime
            try {
                val errorName = e::class.simpleName ?: "unknown"
                // The right-hand map overrides keys, so a "success" of "true" from baseTags
                // becomes "false"; an IOException gives error=IOException.
                val errorTags = baseTags + mapOf("error" to errorName, "success" to "false")

                UserMonitoring.sendMetric(
                    event = metricName,
                    duration = duration,
                    type = "histogram",
                    tags = errorTags,
                    category = category
                )
            } catch (ex: Exception) {
                Logger.log("NetworkPerformanceTracker", "Failed to send error metric $metricName: ${ex.message}")
            }

            throw e
        }
    }

    suspend fun measureGroupsCall(
        carouselId: String,
        operation: suspend () -> Response<CarouselResponse>,
    ): Response<CarouselResponse> {
        // With logging disabled, the operation runs untimed and no metric is sent.
        if (!Logger.isEnabled()) {
            return operation()
        }

        // Any returned Response, whatever its HTTP code, takes measure's success path, so a 500
        // reply is tagged success=true and http_code=500.
        return measure(
            metricName = METRIC_GROUPS_RESPONSE_TIME,
            baseTags = mapOf(
                "app_version" to "1.26.1",
                "carousel_id" to carouselId,
                "success" to "true",
            ),
            category = UserMonitoring.MetricCategory.GENERAL,
            operation = operation,
            onSuccessExtraTags = { response -> buildMetricTags(response) },
        )
    }

    companion object {
        private const val METRIC_GROUPS_RESPONSE_TIME = "mplay.performance.network.groups.response_time"

        @JvmStatic
        fun buildMetricTags(response: Response<CarouselResponse>): Map<String, String> {
            // body() is null for a response without a parsed body, such as an error reply, which
            // gives carousel_type "unknown".
            val carouselResponse = response.body()

            return mapOf(
                "carousel_type" to (carouselResponse?.carouselType() ?: "unknown"),
                "http_code" to response.code().toString(),
            )
        }
    }
}
