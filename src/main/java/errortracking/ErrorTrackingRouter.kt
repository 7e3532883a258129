package errortracking

import cache.CacheProcessor
import safe.runSafely
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Proxy to send events to available errortracking that implements [Logger2] interface
 */
class ErrorTrackingRouter(
    private val services: CopyOnWriteArrayList<Logger2> = CopyOnWriteArrayList(),
    private var fallbackTracking: ErrorBuffer? = ConcurrentErrorBuffer(),
) : Logger2, CacheProcessor {
    /**
     * Used only when there are no services and the fallback has been cleared.
     */
    private val noopTracking by lazy {
        NoopErrorTracking()
    }

    override fun removeAllAttributes(group: String) {
        // Registered services take precedence; the buffer is written only while no service exists,
        // and only after clearCache does the no-op tracker receive calls.
        when {
            services.isNotEmpty() -> services.forEach { it.removeAllAttributes(group) }
            hasFallback() -> runSafely {
                fallbackTracking?.removeAllAttributes(group)
            }
            else -> noopTracking.removeAllAttributes(group)
        }
    }

    override fun recordCustomError(
        message: String,
        attributes: Map<String, Any?>
    ) {
        when {
            services.isNotEmpty() -> services.forEach { it.recordCustomError(message, attributes) }
            hasFallback() -> runSafely { fallbackTracking?.recordCustomError(message, attributes) }
            else -> noopTracking.recordCustomError(message, attributes)
        }
    }

    override fun removeAttribute(group: String, key: String) {
        when {
            services.isNotEmpty() -> services.forEach { it.removeAttribute(group, key) }
            hasFallback() -> runSafely { fallbackTracking?.removeAttribute(group, key) }
            else -> noopTracking.removeAttribute(group, key)
        }
    }

    /**
     * With no services the breadcrumb is discarded, matching the buffer, which ignores
     * breadcrumbs.
     */
    override fun addBreadcrumb(breadcrumb: Breadcrumb) {
        services.forEach { it.addBreadcrumb(breadcrumb) }
    }

    override fun recordError(error: Throwable, attributes: Map<String, Any?>) {
        when {
            services.isNotEmpty() -> services.forEach { it.recordError(error, attributes) }
            hasFallback() -> runSafely { fallbackTracking?.recordError(error, attributes) }
            else -> noopTracking.recordError(error, attributes)
        }
    }

    override fun addAttribute(group: String, key: String, value: Any?) {
        when {
            services.isNotEmpty() -> services.forEach {
                it.addAttribute(
                    group,
                    key,
                    value
                )
            }
            hasFallback() -> runSafely { fallbackTracking?.addAttribute(group, key, value) }
            else -> noopTracking.addAttribute(group, key, value)
        }
    }

    /**
     * Replays every buffered attribute before the errors, for each service, so errors arrive with
     * attributes already set. Queues are not drained, so calling this twice sends duplicates.
     */
    override suspend fun processCache() {

        fallbackTracking?.let {
            for (service in services) {
                it.attributeQueue.forEach {
                    service.addAttribute(
                        it.first,
                        it.second,
                        it.third
                    )
                }
                it.errorQueue.forEach { service.recordError(it.first, it.second) }
            }

        }

    }

    /**
     * After this, calls with no services go to the no-op tracker and processCache does nothing.
     */
    override suspend fun clearCache() {
        fallbackTracking = null
    }

    /**
     * Add error tracker implementation
     * @param errorTracking error implementation
     */
    fun addService(errorTracking: Logger2) {
        // Once a service is added, later calls bypass the buffer; anything buffered reaches it
        // only through processCache.
        services.add(errorTracking)
    }

    /**
     * Validate if fallback tracker cache is not null
     */
    fun hasFallback() = fallbackTracking != null

}
