package app.support

import android.os.Bundle
import app.events4.EventSubscriber

/**
 * Subscriber that notifies its listener on every received event.
 */
class GenericEventForwarder(private val listener: ActionRequest) : EventSubscriber {

    override fun onEvent(bundle: Bundle) {
        // The listener is notified with no arguments for each event, and the bundle contents are
        // never read.
        listener.onEventReceived()
    }
}
