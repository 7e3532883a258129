package app.flags

import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker

/**
 * Tells whether the group id of the one-time codes is deprecated (remote flag
 * "stf_group_id_deprecated", off by default).
 */
class GroupIdDeprecatedFlagChecker {

    fun isDeprecated(): Boolean = FeatureFlagChecker.isFeatureEnabledSync("stf_group_id_deprecated", false)
}
