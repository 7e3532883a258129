/*
 * Passes feature flag values on to every PropertyStore integrator, but only while the monitoring
 * enabler reports enabled. Each call checks the enabler again, so a change takes effect on the
 * next report. start passes this instance and the dispatcher, IO by default, to
 * FeatureFlagChecker.resetAndSet. When the enabler is off, start skips that handoff entirely.
 */
package app.settings3

import app.monitoring4.AppMonitoringFeatureCheck
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import com.quanerex.android.remote.configuration.keepnite.AdButtonState as FeatureFlagReporter
import integration.IntegrationEnablerBase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class FeatureFlagNotifier(
    enabler: AppMonitoringFeatureCheck,
    integrators: List<PropertyStore>,
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO
) : IntegrationEnablerBase<PropertyStore>(enabler, integrators), FeatureFlagReporter {

    override fun report(flag: String, variant: String) {
        if (!enabler.isEnabled()) {
            return
        }
        // String variants go through setValue, while boolean flags go through setFlag in
        // reportValue.
        integrators.forEach { it.setValue(flag, variant) }
    }

    override fun reportValue(flag: String, value: Boolean) {
        if (!enabler.isEnabled()) {
            return
        }
        integrators.forEach { it.setFlag(flag, value) }
    }

    override fun start() {
        if (!enabler.isEnabled()) {
            return
        }
        FeatureFlagChecker.resetAndSet(this, coroutineDispatcher)
    }
}
