/*
 * Forwards each session identifier to Datadog as the "frontend_session_id" attribute, on both the
 * global RUM monitor and logs, and then to the optional listener, but only while the
 * observability-session flag check reports enabled.
 */
package app.monitoring.session

import app.monitoring4.AppMonitoringFeatureCheck
import app.session4.SessionListener
import com.datadog.android.log.Logs
import com.datadog.android.rum.GlobalRumMonitor
import com.quanerex.android.app_monitoring.setup.features.session.SessionIdListener
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags

class SessionIdTracker(
    private val featureEnabler: AppMonitoringFeatureCheck =
        AppMonitoringFeatureCheck(AppMonitoringFlags.DATADOG_OBSERVABILITY_SESSION_ENABLED),
    private val sessionListener: SessionIdListener? = null
) : SessionListener {
    override fun onSessionId(identifier: String) {
        // The flag is checked on every call, so a change takes effect for the next identifier.
        // While it is off, nothing is recorded or forwarded.
        if (featureEnabler.isEnabled()) {
            GlobalRumMonitor.get().addAttribute(FRONTEND_SESSION_ID_ATTRIBUTE, identifier)
            Logs.addAttribute(FRONTEND_SESSION_ID_ATTRIBUTE, identifier)
            sessionListener?.onSessionId(identifier)
        }
    }

    companion object {
        private const val FRONTEND_SESSION_ID_ATTRIBUTE = "frontend_session_id"
    }
}
