/*
 * Fills in display details for known developer-mode rows. A row matched by its exact name gets a
 * localized description string and a hasNavigation value. The row object is changed in place and
 * also returned, so the call can be chained.
 */
package com.quanerex.android.developer_mode.data.datasource

import android.content.Context
import com.quanerex.android.developer_mode.data.model.DeveloperModeRow
import com.quanerex.android.developer_mode.R.string as StringIds

internal class DeveloperModeRowDefaults(private val context: Context) {

    fun applyRowDefaults(developerModeRow: DeveloperModeRow): DeveloperModeRow {
        // Matching is exact and case-sensitive, so "feature flags" would fall through to else and
        // the row would be returned unchanged.
        when (developerModeRow.name) {
            "Flox Configurations" -> {
                developerModeRow.description = context.getString(StringIds.description_flox)
                developerModeRow.hasNavigation = true
            }

            "Feature Flags" -> {
                developerModeRow.description =
                    context.getString(StringIds.description_feature_flags)
                developerModeRow.hasNavigation = true
            }

            "In App Report" -> {
                developerModeRow.description = context.getString(StringIds.description_in_app_report)
                developerModeRow.hasNavigation = true
            }

            "Deeplink Dispatcher" -> {
                developerModeRow.description =
                    context.getString(StringIds.description_deeplink_dispatcher)

                developerModeRow.hasNavigation = true
            }

            "Request Watcher" -> {
                developerModeRow.description =
                    context.getString(StringIds.description_request_watcher)
                developerModeRow.hasNavigation = true
            }

            "Leak Canary" -> {
                developerModeRow.description = context.getString(StringIds.description_leak_canary)
                // Leak Canary is the only listed row with hasNavigation set to false; every other
                // match sets it to true.
                developerModeRow.hasNavigation = false
            }

            "Proxy" -> {
                // This case reads proxy_developer_message rather than a description_ resource like
                // the other cases.
                developerModeRow.description = context.getString(StringIds.proxy_developer_message)
                developerModeRow.hasNavigation = true
            }

            "Test Users" -> {
                developerModeRow.description = context.getString(StringIds.description_test_users)
                developerModeRow.hasNavigation = true
            }

            "WebView Configurations" -> {
                developerModeRow.description =
                    context.getString(StringIds.description_web_view_configurations)
                developerModeRow.hasNavigation = true
            }
            else -> {}
        }
        return developerModeRow
    }

}
