/*
 * Forwards each received event to its BasicFlusher by calling flush(), whatever the bundle
 * contains.
 */
package app.support

import android.os.Bundle
import app.events4.EventSubscriber
import app.events4.SubscriberDefaults
import com.quanerex.android.commons.data.dispatcher.ThreadMode

/**
 * Subscriber that notifies its listener on every received event.
 */
class TrackingEventForwarder(private val listener: BasicFlusher) : EventSubscriber {

    override fun onEvent(bundle: Bundle) {
        listener.flush()
    }

    /**
     * Engine class and thread mode are the SubscriberDefaults values for this subscriber.
     */
    override fun engineClass(): Class<*>? = SubscriberDefaults.getEngineClass(this)

    override fun threadMode(): ThreadMode = SubscriberDefaults.getThreadMode(this)
}
