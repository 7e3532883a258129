/*
 * Reads the "event_type" string from each event bundle and routes it to the host. A transactional
 * success passes on its grant code, authorization type and token. Every other type, including a
 * missing "event_type", triggers the generic callback.
 */
package app.reauth2

import android.os.Bundle
import app.events4.EventSubscriber
import app.events4.SubscriberDefaults
import com.quanerex.android.commons.data.dispatcher.ThreadMode

/** Forwards re-authentication events to [listener]. */
class ReauthEventListener(private val listener: ReauthHost) : EventSubscriber {
    override fun engineClass(): Class<*> = SubscriberDefaults.getEngineClass(this)

    override fun threadMode(): ThreadMode = SubscriberDefaults.getThreadMode(this)

    override fun onEvent(bundle: Bundle) {
        when (bundle.getString("event_type")) {
            "transactional_success" -> {
                // If any of these keys is absent from the bundle, the value is null and is passed
                // on unchanged.
                val grantCode = bundle.getString("grant_code")
                val authorizationMethod = bundle.getString("authorization_type")
                val authToken = bundle.getString("authorization_token")

                listener.onTransactionalSuccess(grantCode, authorizationMethod, authToken)
            }

            else -> listener.onOtherEvent()
        }
    }

    companion object
}
