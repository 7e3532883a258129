/*
 * Adapts the EventPublisher interface to the shared DataDispatcher by forwarding every subscribe,
 * publish and unsubscribe call unchanged with the same topic and argument, so the bridge keeps no
 * state of its own.
 */
package app.datadispatcher

import android.os.Bundle
import app.dispatcher.subscriber.EventSubscriber
import app.screenlock2.EventPublisher
import com.quanerex.android.data_dispatcher.core.DataDispatcher

class DataDispatcherBridge : EventPublisher {
    override fun subscribe(
        topic: String,
        subscriber: EventSubscriber,
    ) { DataDispatcher.subscribe(topic, subscriber) }

    override fun publish(
        topic: String,
        bundle: Bundle,
    ) { DataDispatcher.publish(topic, bundle) }

    override fun unsubscribe(
        topic: String,
        subscriber: EventSubscriber,
    ) { DataDispatcher.unsubscribe(topic, subscriber) }
}
