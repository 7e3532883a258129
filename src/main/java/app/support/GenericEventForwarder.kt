/*
 * Calls flush() on its FullFlusher for every received event, ignoring what the bundle holds.
 */
package app.support

import android.os.Bundle
import app.events4.EventSubscriber
import app.events4.SubscriberDefaults
import com.quanerex.android.commons.data.dispatcher.ThreadMode

/**
 * Subscriber that notifies its listener on every received event.
 */
class GenericEventForwarder(private val listener: FullFlusher) : EventSubscriber {

    override fun onEvent(bundle: Bundle) {
        listener.flush()
    }

    /**
     * Engine class and thread mode come from SubscriberDefaults for this subscriber.
     */
    override fun engineClass(): Class<*>? = SubscriberDefaults.getEngineClass(this)

    override fun threadMode(): ThreadMode = SubscriberDefaults.getThreadMode(this)
}
