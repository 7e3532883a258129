/*
 * Acts as a session listener that copies each new frontend session id into Bugsnag's global
 * metadata.
 */
package app.monitoring7

import app.monitoring4.AppMonitoringFeatureCheck
import app.session4.SessionListener
import com.bugsnag.android.Bugsnag
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags

internal class BugsnagSessionTracker(
    private val featureEnabler: AppMonitoringFeatureCheck = AppMonitoringFeatureCheck(
        AppMonitoringFlags.BUGSNAG_OBSERVABILITY_SESSION_ENABLED
    )
) : SessionListener {
    override fun onSessionId(identifier: String) {
        // The flag is read on every call, so a change takes effect with the next session id.
        if (featureEnabler.isEnabled) {
            Bugsnag.addMetadata("GLOBAL DATA", "frontend_session_id", identifier)
        }
    }
}
