/*
 * Turns a bus event Bundle into a login listener callback. An "event_type" of
 * "scoped_auth_success" triggers onTransactionalCancelledWithSuccess. Any other value, or a
 * missing key, triggers onFlowCancelled. Engine class and thread mode come from the shared
 * subscriber defaults.
 */
package event

import android.os.Bundle
import app.events4.EventSubscriber
import app.events4.SubscriberDefaults
import com.quanerex.android.commons.data.dispatcher.ThreadMode
import app.login.scoped.ScopedLoginListener

internal class ScopedAuthEventSubscriber(private val listener: ScopedLoginListener) :
    EventSubscriber {

    override fun engineClass(): Class<*>? = SubscriberDefaults.getEngineClass(this)

    override fun threadMode(): ThreadMode = SubscriberDefaults.getThreadMode(this)

    override fun onEvent(eventData: Bundle) {
        if (eventData.getString("event_type") == "scoped_auth_success") {
            listener.onTransactionalCancelledWithSuccess()
        } else {
            listener.onFlowCancelled()
        }
    }

}
