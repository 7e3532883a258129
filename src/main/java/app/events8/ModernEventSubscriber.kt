/*
 * Passes each Bundle it receives from the newer dispatcher straight to the callback.
 */
package app.events8

import android.os.Bundle

class ModernEventSubscriber(private val onEventReceived: (Bundle) -> Unit) :
    EventSubscriber, app.dispatcher.subscriber.EventSubscriber {

    override fun onEvent(bundle: Bundle) {
        onEventReceived(bundle)
    }
}
