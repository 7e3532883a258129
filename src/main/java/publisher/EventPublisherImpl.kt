package publisher

import com.quanerex.android.data_dispatcher.core.DataDispatcher
import queue.EventQueue

/**
 * Hands every queued event to DataDispatcher under its topic, oldest first.
 */
class EventPublisherImpl(private val queue: EventQueue) : EventPublisher {
    override suspend fun publish() {
        while (true) {
            val (topic, bundle) = queue.poll() ?: return
            DataDispatcher.publish(topic, bundle)
        }
    }
}
