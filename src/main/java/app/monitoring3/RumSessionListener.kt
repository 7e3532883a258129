/*
 * Receives Datadog RUM session-start callbacks and replaces the stored session id and discard flag
 * on each one. It then tells the observability listener that a session started, even when the
 * session is discarded.
 */
package app.monitoring3

import com.datadog.android.rum.RumSessionListener as d_2
import com.quanerex.android.app_monitoring.setup.features.session.SessionEventListener
import listener.Session as Session2

class RumSessionListener(
    private val observabilitySession: SessionEventListener,
): d_2 {
    private var sessionState = Session2("none", true)

    override fun onSessionStarted(sessionId: String, isDiscarded: Boolean) {
        sessionState = Session2(sessionId, isDiscarded)
        observabilitySession.onSessionStart()
    }
}
