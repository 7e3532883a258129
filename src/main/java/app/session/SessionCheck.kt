package app.session

import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker

/**
 * Whether a blocked re-authentication opens its block page (remote flag, off unless the
 * configuration turns it on); otherwise the screen asks to cancel.
 */
class SessionCheck {
    fun isEnabled(): Boolean = FeatureFlagChecker.isFeatureEnabledSync("native_reauth_remote_traces_flag", false)
}
