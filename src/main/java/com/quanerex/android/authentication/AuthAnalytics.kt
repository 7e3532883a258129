/*
 * Reports logout and SSO sign-in events, publishing each bundle to the DataDispatcher
 * "auth_event_topic"; trackLogout and trackSsoLogin also dispatch an event through
 * EventDispatcher.
 */
package com.quanerex.android.authentication

import android.os.Bundle
import androidx.core.os.bundleOf
import com.quanerex.android.authentication.logout.domain.model.LogoutResponseBody
import com.quanerex.android.data_dispatcher.core.DataDispatcher
import app.events4.EventDispatcher

internal class AuthAnalytics {

    fun trackLogout(origin: String) {
        val bundle = Bundle()
        bundle.putString("logout_origin", origin)
        bundle.putString("login_post_logout_action", "post logout event in execution")

        // The same bundle, holding the origin and a fixed action text, goes to both dispatchers.
        EventDispatcher.dispatch("auth_logout", bundle)
        DataDispatcher.publish("auth_event_topic", bundle)
    }

    fun trackLogoutResponse(logoutResponse: LogoutResponseBody) {
        val bundle = bundleOf(
            "logout_mode" to logoutResponse.mode,
            "logout_mode_with_user_event" to "logout_event_with_mode_and_userid"
        )

        // logout_user_id is added only when the response has a userId, passed through toLong()
        // before being stored as text.
        logoutResponse.userId?.let {
            bundle.putString("logout_user_id", it.toLong().toString())
        }

        DataDispatcher.publish("auth_event_topic", bundle)
    }

    fun trackSsoLogin(session: Session) {
        // The dispatched event carries an empty bundle; the session is sent only to the data
        // topic.
        EventDispatcher.dispatch("auth_sso", Bundle())

        val bundle = bundleOf("login_post_sso_event_action" to session)

        DataDispatcher.publish("auth_event_topic", bundle)
    }
}
