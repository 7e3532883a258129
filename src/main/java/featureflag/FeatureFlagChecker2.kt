package featureflag

import app.callback.NullaryFunction
import support.FeatureSupport

class FeatureFlagChecker(private val isFeatureEnabled: NullaryFunction) {

    /**
     * Both checks must pass; the flag function is evaluated first, so when it returns false the
     * support check is skipped.
     */
    fun isEnabled(): Boolean = isFeatureEnabled() && isSupported()

    private fun isSupported(): Boolean = FeatureSupport.isSupported()
}
