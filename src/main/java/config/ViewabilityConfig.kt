package config

import com.quanerex.android.viewability.ui.util.FeatureFlagUtils

/**
 * Whether ADN components measure viewability through their view model's OMID client; the
 * viewability module's active flag (off by default).
 */
object ViewabilityConfig {
    fun isEnabled(): Boolean = FeatureFlagUtils.isViewabilityActive()

    fun isActive(): Boolean = FeatureFlagUtils.isViewabilityActive()
}
