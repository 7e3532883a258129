package app.support

import android.os.Bundle
import app.events4.EventSubscriber

/**
 * Subscriber that notifies its listener when a login success event arrives.
 */
class LoginSuccessSubscriber(private val listener: AppHashProvider) : EventSubscriber {

    override fun onEvent(bundle: Bundle) {
        // A missing event_type gives null, which fails the comparison; a non-String value would
        // throw a ClassCastException.
        val eventType = bundle.get("event_type") as String?
        if ("login_success" == eventType) {
            listener.onLoginSuccess()
        }
    }
}
