package app.events8

import android.os.Bundle

/**
 * Implements both subscriber contracts so the same object can be registered with the older event
 * bus.
 */
class LegacyEventSubscriber(private val onEventReceived: (Bundle) -> Unit) :
    EventSubscriber, app.events4.EventSubscriber {

    override fun onEvent(bundle: Bundle) {
        onEventReceived(bundle)
    }
}
