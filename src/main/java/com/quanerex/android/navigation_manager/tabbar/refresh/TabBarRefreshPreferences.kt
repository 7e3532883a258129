/*
 * Reads whether the tab bar refresh is enabled from a private preferences file. A missing key, or
 * a null preferences object, counts as enabled.
 */
package com.quanerex.android.navigation_manager.tabbar.refresh

import android.content.Context
import android.content.SharedPreferences

internal object TabBarRefreshPreferences {
    const val PREFS_NAME = "refresh_tabbar_shared_preferences"
    const val KEY_REFRESH_TABBAR_ENABLED = "is_refresh_tabbar_enabled"

    fun getPreferences(context: Context): SharedPreferences? =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun isRefreshTabBarEnabled(context: Context): Boolean {
        val preferences = getPreferences(context)
        return preferences?.getBoolean(KEY_REFRESH_TABBAR_ENABLED, true) ?: true
    }
}
