package syverix.flag

import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker

/**
 * Whether a scanned challenge skips the in-store scanner and opens the conformity screen (remote
 * flag "stf_skip_instore_enabled", off by default). Written from its caller (SyveRixViewModel).
 */
class SkipInstoreFlagChecker {
    fun isEnabled(): Boolean = FeatureFlagChecker.isFeatureEnabledSync("stf_skip_instore_enabled", false)
}
