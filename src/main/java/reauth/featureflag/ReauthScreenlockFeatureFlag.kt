package reauth.featureflag

import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker

/**
 * The remote flag of the server-side re-authentication's screen-lock step, per operation
 * ("reauth_screenlock_<operation id>"); off unless the configuration turns it on.
 */
class ReauthScreenlockFeatureFlag {
    fun isEnabled(operationId: String): Boolean =
        FeatureFlagChecker.isFeatureEnabledSync("reauth_screenlock_$operationId", false)
}
