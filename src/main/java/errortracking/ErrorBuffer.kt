package errortracking

import java.util.concurrent.ConcurrentLinkedQueue

/**
 * An error tracker that keeps errors and attributes in queues until a service takes them.
 */
interface ErrorBuffer : Logger2 {
    val errorQueue: ConcurrentLinkedQueue<Pair<Throwable, Map<String, Any?>>>
    val attributeQueue: ConcurrentLinkedQueue<Triple<String, String, Any?>>
}
