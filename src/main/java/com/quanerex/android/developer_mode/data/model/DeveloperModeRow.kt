package com.quanerex.android.developer_mode.data.model

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Feature core model
 * @param name String with the name of the feature to be shown in the Ui
 * @param status Boolean status of the feature enabled
 * @param description String with the description of the feature to be shown in the Ui
 * @param deepLink String with the deepLink of the feature to be executed
 * @param hasNavigation Boolean with the navigation final state for each feature
 * @param category CategoryFeature with the category of the feature
 */
@Model
data class DeveloperModeRow(
    val name: String,
    var status: Boolean,
    var description: String = "",
    val deepLink: String? = null,
    var hasNavigation: Boolean = true,
    val category: CategoryFeature
) {
    companion object {
        const val DEFAULT_PRIORITY = 100
        const val LOGING = "Test Users"
        const val DEEPLINK_DISPATCHER = "Deeplink Dispatcher"
        const val FEATURE_FLAG = "Feature Flags"
        const val WEBVIEW_CONFIG = "WebView Configurations"
        const val DEVELOPER_MODE = "Developer Mode"
        const val REQUEST_WATCHER = "Request Watcher"
        const val FLOX_CONFIG = "Flox Configurations"
        const val URL_PROXY = "Proxy"
        const val LEAK_CANARY = "Leak Canary"
        const val IN_APP_REPORT = "In App Report"

        fun getFeatureNames() = setOf(
            DEVELOPER_MODE,
            URL_PROXY,
            REQUEST_WATCHER,
            FLOX_CONFIG,
            FEATURE_FLAG,
            LOGING,
            WEBVIEW_CONFIG,
            DEEPLINK_DISPATCHER,
            LEAK_CANARY,
            IN_APP_REPORT
        )

        /**
         * Maps each feature name to its position in getFeatureNames, e.g. DEVELOPER_MODE to 0 and
         * URL_PROXY to 1; this relies on setOf keeping insertion order.
         */
        val featureOrder = DeveloperModeRow.getFeatureNames().withIndex().associate {
            it.value to it.index
        }

        /**
         * Builds a new set on every call; matching is exact and case-sensitive.
         */
        fun containsFeature(key: String): Boolean = getFeatureNames().contains(key)
    }
}
