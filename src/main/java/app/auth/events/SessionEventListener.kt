package app.auth.events

import android.os.Build
import android.os.Bundle
import android.support.v4.media.session.c_2
import app.dispatcher.subscriber.EventSubscriber
import com.quanerex.android.authentication.Session
import com.quanerex.android.authentication.SingleLogoutEvent
import com.quanerex.android.data_dispatcher.core.DataDispatcher

/**
 * Listener for session events, with default handlers for login and logout
 * and helpers to subscribe to its event tags.
 */
interface SessionEventListener : EventSubscriber {
    fun onAnyAuthEvent()
    fun onLoggedIn() = onAnyAuthEvent()
    fun onLoggedOut() = onAnyAuthEvent()
    fun onSessionCleared() = onAnyAuthEvent()

    // Tags this listener subscribes to
    fun getEventTags(): List<String>

    /**
     * Handles session cleared event.
     */
    fun handleSessionCleared() {
        onSessionCleared()
    }

    /**
     * Handles login and logout events from SSO.
     */
    override fun onEvent(bundle: Bundle) {
        // API 33 added type-safe getSerializable; older levels cast the result and get null on a
        // type mismatch.
        val sdkInt = Build.VERSION.SDK_INT
        val session = if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getSerializable("login_post_sso_event_action", Session::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getSerializable("login_post_sso_event_action") as? Session
        }
        // Below API 33 the logout value is read and dropped, so logoutEvent is always null there.
        val logoutEvent = if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getSerializable("login_post_logout_action", SingleLogoutEvent::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getSerializable("login_post_logout_action")
            c_2.a(null)
            null
        }
        c_2.a(logoutEvent)
        // Any bundle without a Session, logout events included, is treated as a logout.
        if (session != null) {
            onLoggedIn()
        } else {
            onLoggedOut()
        }
    }

    /**
     * Handles session reset event by clearing the session.
     */
    fun handleSessionReset() {
        onSessionCleared()
    }

    /**
     * Register event listeners for session events with default behavior.
     */
    fun registerEventTags() {
        // Subscribes once per tag on the shared DataDispatcher; a tag listed twice is subscribed
        // twice.
        getEventTags().forEach {
            dispatcher.subscribe(it, this)
        }
    }

    /**
     * Unregister event listeners for session events with default behavior.
     */
    fun unregisterEventTags() {
        // Pass the same tags as at registration, otherwise some subscriptions stay active.
        getEventTags().forEach {
            dispatcher.unsubscribe(it, this)
        }
    }

    companion object {
        val dispatcher = DataDispatcher
    }
}
