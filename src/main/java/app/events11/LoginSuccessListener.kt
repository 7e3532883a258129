/*
 * Forwards an event bundle to a LoginFlowListener. Success is reported only when the event_type
 * string equals exactly "login_success". Any other value, including a missing key, is reported as
 * a cancellation. Engine class and thread mode come from SubscriberDefaults.
 */
package app.events11

import android.os.Bundle
import app.events4.EventSubscriber
import app.events4.SubscriberDefaults
import app.login.loading.LoginFlowListener
import com.quanerex.android.commons.data.dispatcher.ThreadMode

/** Listener interno que detecta el evento de login exitoso. */
internal class LoginSuccessListener(
    private val listener: LoginFlowListener
) : EventSubscriber {

    override fun engineClass(): Class<*>? =
        SubscriberDefaults.getEngineClass(this)

    override fun onEvent(bundle: Bundle) {
        // getString returns null when the key is absent, and null falls through to the else
        // branch.
        when (bundle.getString(EVENT_TYPE)) {
            LOGIN_SUCCESS -> listener.onLoginSuccess()
            else -> listener.onLoginCancelled()
        }
    }

    override fun threadMode(): ThreadMode =
        SubscriberDefaults.getThreadMode(this)

    companion object {
        private const val EVENT_TYPE = "event_type"
        private const val LOGIN_SUCCESS = "login_success"
    }
}
