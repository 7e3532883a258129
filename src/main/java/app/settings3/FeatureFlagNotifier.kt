package app.settings3

import app.monitoring4.AppMonitoringFeatureCheck
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagReporter
import integration.IntegrationEnablerBase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class FeatureFlagNotifier(
    enabler: AppMonitoringFeatureCheck,
    integrators: List<PropertyStore>,
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO
) : IntegrationEnablerBase(enabler, integrators), FeatureFlagReporter {

    /**
     * Every callback checks the enabler first, so a disabled monitoring check drops flag changes
     * without touching any integrator.
     */
    override fun onFlagChanged(flag: String, variant: Any) {
        if (!enabler.isEnabled()) {
            return
        }
        integrators.forEach { it.setValue(flag, variant) }
    }

    override fun onBooleanFlagChanged(flag: String, value: Boolean) {
        if (!enabler.isEnabled()) {
            return
        }
        integrators.forEach { it.setFlag(flag, value) }
    }

    override fun start() {
        if (!enabler.isEnabled()) {
            return
        }
        // The reporter is only registered when enabled at start; the per-callback checks still
        // cover the enabler turning off later.
        FeatureFlagChecker.setReporter(this, coroutineDispatcher)
    }
}
