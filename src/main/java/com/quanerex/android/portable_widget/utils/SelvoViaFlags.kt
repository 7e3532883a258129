/*
 * Reads three feature flags synchronously through FeatureFlagChecker, each defaulting to false
 * when unset. @JvmStatic lets Java callers use them as static methods, and LogoutHelper gates
 * unforced logouts on isLogoutBeforeLoginEnabled.
 */
package com.quanerex.android.portable_widget.utils

import android.content.Context
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker

object SelvoViaFlags {

    @JvmStatic
    fun isFirstRequestEnabled(context: Context): Boolean {
        return FeatureFlagChecker.isFeatureEnabledSyncLegacy(context, "is_pw_first_request_enabled", false)
    }

    @JvmStatic
    fun isLogoutBeforeLoginEnabled(context: Context): Boolean {
        return FeatureFlagChecker.isFeatureEnabledSyncLegacy(context, "is_logout_before_login_enabled", false)
    }

    @JvmStatic
    fun isDeeplinkLogoutEnabled(context: Context): Boolean {
        return FeatureFlagChecker.isFeatureEnabledSyncLegacy(context, "is_pw_deeplink_logout_enabled", false)
    }
}
