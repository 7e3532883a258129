/*
 * Forwards subscribe and publish calls on the event bus straight to the shared DataDispatcher and
 * keeps no state of its own.
 */
package app.data.dispatch

import android.os.Bundle
import app.dispatcher.subscriber.EventSubscriber
import com.quanerex.android.data_dispatcher.core.DataDispatcher

class DispatcherBridge : EventBus{
    override fun subscribe(topic: String, subscriber: EventSubscriber) {
        DataDispatcher.subscribe(topic, subscriber)
    }

    override fun publish(topic: String, bundle: Bundle) {
        DataDispatcher.publish(topic, bundle)
    }

}
