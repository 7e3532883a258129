package store

import android.os.Bundle

/**
 * The screen lock's security events that wait to be published, each a topic with its bundle, in
 * the order they were stored.
 */
class EventStore {
    private val events = ArrayDeque<Pair<String, Bundle>>()

    @Synchronized
    fun add(topic: String, bundle: Bundle) {
        events.addLast(topic to bundle)
    }

    @Synchronized
    fun removeFirst(): Pair<String, Bundle>? = events.removeFirstOrNull()
}
