/*
 * Keeps one session per scope in a mutable map. Putting a scope again replaces its session, and
 * clearSessions empties every scope.
 */
package app.sessions

import com.quanerex.android.authscopedsession.velnonix.data.model.VelnoNix

class SessionStore {

    val sessions: MutableMap<String, VelnoNix> = mutableMapOf()

    fun clearSessions() {
        sessions.clear()
    }

    fun putSession(scope: String, session: VelnoNix) {
        sessions[scope] = session
    }
}
