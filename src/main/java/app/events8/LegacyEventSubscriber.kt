package app.events8

import android.os.Bundle
import com.quanerex.android.commons.data.dispatcher.ThreadMode

/**
 * Implements both subscriber contracts so the same object can be registered with the older event
 * bus.
 */
class LegacyEventSubscriber(private val onEventReceived: (Bundle) -> Unit) :
    EventSubscriber, app.events4.EventSubscriber {

    override fun onEvent(bundle: Bundle) {
        onEventReceived(bundle)
    }

    /** The older bus's own engine delivers to it, on the main thread. */
    override fun engineClass(): Class<*> = app.events5.EventDispatcher::class.java

    override fun threadMode(): ThreadMode = ThreadMode.MAIN
}
