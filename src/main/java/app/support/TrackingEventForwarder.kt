package app.support

import android.os.Bundle
import app.events4.EventSubscriber

/**
 * Subscriber that notifies its listener on every received event.
 */
class TrackingEventForwarder(private val listener: ActionArgs) : EventSubscriber {

    override fun onEvent(bundle: Bundle) {
        // The bundle is ignored, so every event triggers the listener whatever it contains.
        listener.onEventReceived()
    }
}
