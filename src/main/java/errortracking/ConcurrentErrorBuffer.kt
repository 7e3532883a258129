/*
 * Buffers errors and grouped attributes in two concurrent queues until a consumer such as
 * ErrorTrackingRouter reads them back. Attributes are stored as (group, key, value) triples and
 * are removed by matching the group, or the group and key. Errors are stored as (throwable,
 * attributes) pairs. Custom messages get a new Throwable, and breadcrumbs are discarded.
 */
package errortracking

import java.util.concurrent.ConcurrentLinkedQueue

class ConcurrentErrorBuffer() : ErrorBuffer {
    /**
     * Each getter returns the same lazily created queue on every access, so writes and later reads
     * see one shared instance.
     */
    override val errorQueue: ConcurrentLinkedQueue<Pair<Throwable, Map<String, Any?>>>
        get() {
            return createErrorQueue
        }
    override val attributeQueue: ConcurrentLinkedQueue<Triple<String, String, Any?>>
        get() {
            return createAttributeQueue
        }

    /**
     * Builds a new errors buffer
     * @return [ConcurrentLinkedQueue]
     */
    private val createErrorQueue by lazy { ConcurrentLinkedQueue<Pair<Throwable, Map<String, Any?>>>() }

    /**
     * Builds a new attributes buffer
     * @return [ConcurrentLinkedQueue]
     */
    private val createAttributeQueue by lazy { ConcurrentLinkedQueue<Triple<String, String, Any?>>() }


    private fun isTagged(group: String, triple: Triple<String, String, Any?>) = triple.first == group

    private fun isTaggedWithKey(group: String, key: String, triple: Triple<String, String, Any?>) =
        triple.first == group && triple.second == key

    override fun removeAllAttributes(group: String) {
        // Removes every triple in the group whatever its key, including repeated entries.
        attributeQueue.removeAll { isTagged(group, it) }
    }

    override fun recordCustomError(message: String, attributes: Map<String, Any?>) {
        // Because it is created here rather than thrown, its stack trace points at this call site.
        val error = Throwable( message)
        // Drop the monitoring library's own frames from the reported stack trace
        error.stackTrace = error.stackTrace.filterNot {
            it.className.startsWith("com.quanerex.android.app_monitoring.core", true)
        }.toTypedArray()
        errorQueue.add( Pair( error,attributes))
    }

    override fun removeAttribute(group: String, key: String) {
        attributeQueue.removeAll { isTaggedWithKey( group, key, it) }
    }

    override fun addBreadcrumb(breadcrumb: Breadcrumb) {
        // Breadcrumbs are not buffered
    }

    override fun recordError(error: Throwable, attributes: Map<String, Any?>) {
        errorQueue.add(Pair(error, attributes))

    }

    override fun addAttribute(group: String, key: String, value: Any?) {
        // An existing entry with the same group and key is not replaced, so both triples stay
        // queued in insertion order.
        attributeQueue.add(Triple(group, key, value))
    }


}
