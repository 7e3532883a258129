/*
 * Keeps the latest session id passed to onSessionId. getIdentifier returns null until the first
 * call.
 */
package app.monitoring3

import com.quanerex.android.app_monitoring.setup.features.session.SessionIdListener

class SessionIdentifierHolder : SessionIdListener {

    private var identifier: String? = null

    override fun onSessionId(identifier: String) {
        this.identifier = identifier
    }

    fun getIdentifier(): String? = identifier
}
