/*
 * Wraps the synchronous legacy flag lookup in an injectable class, so callers read a boolean flag
 * by key with a fallback default.
 */
package app.availability

import android.content.Context
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker

internal class FeatureFlagReader() {

    fun isFeatureEnabled(
        context: Context,
        flag: String,
        default: Boolean = false
    ): Boolean {
        return FeatureFlagChecker.isFeatureEnabledSyncLegacy(context, flag, default)
    }

}
