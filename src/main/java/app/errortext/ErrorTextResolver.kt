package app.errortext

import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker

/**
 * Tells whether the two-factor error screens use their new texts (remote flag
 * "stf_error_new_text_enabled", off by default). Written from its caller.
 */
class ErrorTextResolver {

    fun isNewTextEnabled(): Boolean = FeatureFlagChecker.isFeatureEnabledSync("stf_error_new_text_enabled", false)
}
