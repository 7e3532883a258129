/*
 * Records local storage metrics for one RouteContext while the local_storage_metrics_enabled flag
 * is on. Each public record call builds a tag map from the context: team, security, scope, storage
 * type, TTL and, optionally, property id. It adds the operation and sends an operation count. It
 * then sends either an error count tagged with error_type or a duration, and reads also send a hit
 * or miss count. The flag checks run on every call.
 */
package app.storage.metrics

import app.logging.ContainerHolder
import app.routing.RouteContext
import app.routing.SecurityType
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker

class LocalStorageMetrics(private val dataDefinition: RouteContext) {

    companion object {
        private const val METRIC_OPERATION_COUNT = "local_storage.operation.count"
        private const val METRIC_OPERATION_DURATION = "local_storage.operation.duration"
        private const val METRIC_HIT_MISS_COUNT = "local_storage.hit_miss.count"
        private const val METRIC_ERROR_COUNT = "local_storage.error.count"

        /**
         * Sizes use binary units: MB is 1,048,576 bytes and KB is 1,024.
         */
        private const val MB = 1024 * 1024
        private const val MB_10 = 10 * MB
        private const val MB_100 = 100 * MB

        private const val KB = 1024
        private const val KB_10 = 10 * KB
        private const val KB_100 = 100 * KB
    }

    // Feature flag checks
    private fun isMetricsEnabled(): Boolean =
        FeatureFlagChecker.isFeatureEnabledSync("local_storage_metrics_enabled", false)

    private fun isPropertyTrackingEnabled(): Boolean =
        FeatureFlagChecker.isFeatureEnabledSync(
            "local_storage_property_id_tracking_enabled",
            false
        )

    // KVS metrics
    fun recordRead(durationMs: Long, hit: Boolean, errorType: String? = null) {
        // With the flag off nothing is tracked at all, not even the operation count.
        if (!isMetricsEnabled()) return

        val tags = kvsTags(operation = "read")

        // Always record operation count
        ContainerHolder.metrics.track(METRIC_OPERATION_COUNT, 1, tags)

        // Record errors with additional error_type tag
        if (errorType != null) {
            val errorTags = tags + mapOf("error_type" to errorType)
            ContainerHolder.metrics.track(METRIC_ERROR_COUNT, 1, errorTags)
        } else {
            // Only record duration and hit/miss on successful operations
            ContainerHolder.metrics.track(METRIC_OPERATION_DURATION, durationMs, tags)

            // hit chooses the result tag, e.g. hit = false adds result = miss to the read tags.
            val result = if (hit) "hit" else "miss"
            ContainerHolder.metrics.track(METRIC_HIT_MISS_COUNT, 1, tags + mapOf("result" to result))
        }
    }

    fun recordWrite(durationMs: Long, dataSize: Int? = null, errorType: String? = null) {
        if (!isMetricsEnabled()) return

        // Only writes pass dataSize, so only write tags can carry data_size_range. A null size
        // leaves that tag out.
        val tags = kvsTags(
            operation = "write",
            dataSize = dataSize
        )

        // Always record operation count
        ContainerHolder.metrics.track(METRIC_OPERATION_COUNT, 1, tags)

        // Record errors with additional error_type tag
        if (errorType != null) {
            val errorTags = tags + mapOf("error_type" to errorType)
            ContainerHolder.metrics.track(METRIC_ERROR_COUNT, 1, errorTags)
        } else {
            // Only record duration on successful operations
            ContainerHolder.metrics.track(METRIC_OPERATION_DURATION, durationMs, tags)
        }
    }

    fun recordDelete(durationMs: Long, errorType: String? = null) {
        if (!isMetricsEnabled()) return

        val tags = kvsTags(operation = "delete")

        // Always record operation count
        ContainerHolder.metrics.track(METRIC_OPERATION_COUNT, 1, tags)

        // Record errors with additional error_type tag
        if (errorType != null) {
            val errorTags = tags + mapOf("error_type" to errorType)
            ContainerHolder.metrics.track(METRIC_ERROR_COUNT, 1, errorTags)
        } else {
            // Only record duration on successful operations
            ContainerHolder.metrics.track(METRIC_OPERATION_DURATION, durationMs, tags)
        }
    }

    // File metrics
    fun recordFileOperation(
        operation: String,
        durationMs: Long,
        fileSizeBytes: Long? = null,
        errorType: String? = null
    ) {
        if (!isMetricsEnabled()) return

        // operation is free text here. fileTags adds a size range only when operation equals write
        // and a size is given, so a read with fileSizeBytes set still carries no size tag.
        val tags = fileTags(operation = operation, fileSizeBytes = fileSizeBytes)

        // Always record operation count
        ContainerHolder.metrics.track(METRIC_OPERATION_COUNT, 1, tags)

        // Record errors with additional error_type tag
        if (errorType != null) {
            val errorTags = tags + mapOf("error_type" to errorType)
            ContainerHolder.metrics.track(METRIC_ERROR_COUNT, 1, errorTags)
        } else {
            // Only record duration on successful operations
            ContainerHolder.metrics.track(METRIC_OPERATION_DURATION, durationMs, tags)
        }
    }

    // Tag builders
    private fun kvsTags(operation: String, dataSize: Int? = null): Map<String, Any> {
        // Each + returns a new map and leaves the earlier one untouched.
        var tags = baseTags("kvs")
        tags = tags + mapOf("operation" to operation)

        dataSize?.let { size ->
            tags = tags + mapOf("data_size_range" to dataSizeRange(size))
        }

        return tags
    }

    private fun fileTags(operation: String, fileSizeBytes: Long? = null): Map<String, Any> {
        var tags = baseTags("file")
        tags = tags + mapOf("operation" to operation)

        if (operation == "write" && fileSizeBytes != null) {
            tags = tags + mapOf("file_size_range" to fileSizeRange(fileSizeBytes))
        }

        return tags
    }

    private fun baseTags(storageType: String): Map<String, Any> {
        val tags = mutableMapOf<String, Any>(
            "team_id" to teamId(),
            "is_secure" to isSecure().toString(),
            "scope" to dataDefinition.scope.name,
            "storage_type" to storageType,
            "ttl" to ttlValue()
        )

        // property_id is read only when its own flag is on, and that flag is checked once per tag
        // build.
        if (isPropertyTrackingEnabled()) {
            tags["property_id"] = dataDefinition.propertyId.id
        }

        return tags
    }

    /**
     * A blank team id, e.g. "  ", becomes no-team, so the tag always has a non-blank value.
     */
    private fun teamId(): String = dataDefinition.teamId.id.ifBlank { "no-team" }

    /**
     * Any security type other than PlainSecurity counts as secure; the tag holds the string true
     * or false.
     */
    private fun isSecure(): Boolean = dataDefinition.securityType != SecurityType.PlainSecurity

    /**
     * The first true flag wins, in the order flow, user session, app session, one shot. A TTL with
     * both flow and oneShot set reports flow, and none set gives none.
     */
    private fun ttlValue(): String = when {
        dataDefinition.ttl.flow -> "flow"
        dataDefinition.ttl.userSession -> "user_session"
        dataDefinition.ttl.appSession -> "app_session"
        dataDefinition.ttl.oneShot -> "one_shot"
        else -> "none"
    }

    /**
     * Each bound is exclusive. 100 bytes gives 100B-1KB, and 5,000 bytes passes 1,024 but not
     * 10,240, so it gives 1KB-10KB. Negative sizes fall in 0-100B.
     */
    private fun dataSizeRange(sizeBytes: Int): String = when {
        sizeBytes < 100 -> "0-100B"
        sizeBytes < KB -> "100B-1KB"
        sizeBytes < KB_10 -> "1KB-10KB"
        sizeBytes < KB_100 -> "10KB-100KB"
        sizeBytes < MB -> "100KB-1MB"
        else -> "1MB+"
    }

    /**
     * These buckets differ from dataSizeRange: the lowest is 0-1KB and the top is 100MB+. For
     * example, 52,428,800 bytes is at least 10,485,760 but under 104,857,600, which gives
     * 10MB-100MB.
     */
    private fun fileSizeRange(sizeBytes: Long): String = when {
        sizeBytes < KB -> "0-1KB"
        sizeBytes < KB_10 -> "1KB-10KB"
        sizeBytes < KB_100 -> "10KB-100KB"
        sizeBytes < MB -> "100KB-1MB"
        sizeBytes < MB_10 -> "1MB-10MB"
        sizeBytes < MB_100 -> "10MB-100MB"
        else -> "100MB+"
    }
}
