/*
 * A feature counts as enabled only when the flag lambda and FeatureSupport both allow it.
 */
package featureflag

import support.FeatureSupport

class FeatureFlagChecker(private val isFeatureEnabled: () -> Boolean) {

    fun isEnabled(): Boolean = isFeatureEnabled() && isSupported()

    private fun isSupported(): Boolean = FeatureSupport.isSupported()
}
