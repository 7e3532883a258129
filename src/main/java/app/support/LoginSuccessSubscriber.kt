/*
 * Calls flush() on its SimpleFlusher only when the bundle's event_type equals login_success; other
 * events are ignored.
 */
package app.support

import android.os.Bundle
import app.events4.EventSubscriber
import app.events4.SubscriberDefaults
import com.quanerex.android.commons.data.dispatcher.ThreadMode

/**
 * Subscriber that notifies its listener when a login success event arrives.
 */
class LoginSuccessSubscriber(private val listener: SimpleFlusher) : EventSubscriber {

    override fun onEvent(bundle: Bundle) {
        // A missing event_type yields null, which fails the check below, while a non-String value
        // would make this cast throw.
        val eventType = bundle.get("event_type") as String?
        if ("login_success" == eventType) {
            listener.flush()
        }
    }

    override fun engineClass(): Class<*>? = SubscriberDefaults.getEngineClass(this)

    override fun threadMode(): ThreadMode = SubscriberDefaults.getThreadMode(this)
}
