package subscription

import android.os.Bundle
import app.events4.EventSubscriber
import app.events4.SubscriberDefaults

/**
 * Subscriber of the viewability refresh event: each delivery runs [onRefresh].
 */
class ViewabilitySubscriber(private val onRefresh: () -> Unit) : EventSubscriber {
    override fun engineClass(): Class<*> = SubscriberDefaults.getEngineClass(this)

    override fun onEvent(bundle: Bundle) = onRefresh()

    override fun threadMode() = SubscriberDefaults.getThreadMode(this)
}
