/*
 * Instance wrapper around FeatureFlagChecker.isFeatureEnabledSyncLegacy that forwards the context,
 * key and default, which is false unless the caller passes one.
 */
package app.webkit.flags

import android.content.Context
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker

class FeatureFlagReader {
    fun isFeatureEnabled(
        context: Context,
        feature: String,
        defaultValue: Boolean = false
    ): Boolean = FeatureFlagChecker.isFeatureEnabledSyncLegacy(context, feature, defaultValue)
}
