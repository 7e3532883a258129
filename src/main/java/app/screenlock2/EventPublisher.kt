package app.screenlock2

import android.os.Bundle
import app.dispatcher.subscriber.EventSubscriber

/**
 * Topic-based publish/subscribe of Bundles (DataDispatcherBridge forwards it to DataDispatcher).
 */
interface EventPublisher {
    fun subscribe(topic: String, subscriber: EventSubscriber)

    fun publish(topic: String, bundle: Bundle)

    fun unsubscribe(topic: String, subscriber: EventSubscriber)
}
