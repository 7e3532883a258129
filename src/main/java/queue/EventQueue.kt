package queue

import android.os.Bundle
import store.EventStore

/**
 * A first-in, first-out queue of security events over their store.
 */
class EventQueue(private val store: EventStore) {
    fun enqueue(topic: String, bundle: Bundle) = store.add(topic, bundle)

    fun poll(): Pair<String, Bundle>? = store.removeFirst()
}
