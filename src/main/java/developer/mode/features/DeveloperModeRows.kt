/*
 * Maps each developer-mode feature to the row shown for it: a name, an initial status, a category
 * and, for two features, a deep link. DeveloperModeController.setScopes turns requested features
 * into rows through getRow, and getFeatureKeys exposes which features have a row.
 */
package developer.mode.features

import com.quanerex.android.developer_mode.data.model.CategoryFeature
import com.quanerex.android.developer_mode.data.model.DeveloperModeRow

@Suppress("ktlint:standard:property-naming")
internal object DeveloperModeRows {
    /**
     * Each of the nine DeveloperModeFeature objects has an entry, so getRow finds a row for every
     * one of them today; a new feature added without an entry would be skipped by setScopes. Only
     * LeakCanaryFeature starts with status true. Every lookup of a feature returns the same row
     * instance, so all callers share it.
     */
    private val developerModeRows: HashMap<DeveloperModeFeature, DeveloperModeRow> =
        hashMapOf(
            DeveloperModeFeature.FeatureFlagsFeature to
                DeveloperModeRow(
                    name = "Feature Flags",
                    status = false,
                    category = CategoryFeature.FEATURE_FLAGS,
                ),
            DeveloperModeFeature.TestUsersFeature to
                DeveloperModeRow(
                    name = "Test Users",
                    status = false,
                    category = CategoryFeature.USERS,
                ),
            DeveloperModeFeature.ProxyFeature to
                DeveloperModeRow(
                    name = "Proxy",
                    status = false,
                    category = CategoryFeature.NETWORKING,
                ),
            DeveloperModeFeature.InAppReportFeature to
                DeveloperModeRow(
                    name = "In App Report",
                    status = false,
                    category = CategoryFeature.DOG_FOODING,
                    deepLink = "meli://in_app_report/report",
                ),
            DeveloperModeFeature.LeakCanaryFeature to
                DeveloperModeRow(
                    name = "Leak Canary",
                    category = CategoryFeature.DEBUGGER,
                    status = true,
                ),
            DeveloperModeFeature.WebViewConfigurationsFeature to
                DeveloperModeRow(
                    name = "WebView Configurations",
                    status = false,
                    category = CategoryFeature.DEBUGGER,
                ),
            DeveloperModeFeature.FloxConfigurationsFeature to
                DeveloperModeRow(
                    name = "Flox Configurations",
                    status = false,
                    category = CategoryFeature.NETWORKING,
                ),
            DeveloperModeFeature.DeeplinkDispatcherFeature to
                DeveloperModeRow(
                    name = "Deeplink Dispatcher",
                    status = false,
                    category = CategoryFeature.NAVIGATION,
                ),
            DeveloperModeFeature.AlneRixFeature to
                DeveloperModeRow(
                    name = "Request Watcher",
                    status = false,
                    category = CategoryFeature.NETWORKING,
                    deepLink = "meli://request_watcher/session",
                ),
        )

    /**
     * Returns null for a feature with no entry; the keys are plain objects, so lookup matches by
     * identity.
     */
    fun getRow(developerModeFeature: DeveloperModeFeature) = developerModeRows[developerModeFeature]

    /**
     * Returns a copy of the key set, so later changes to the map do not show in it; HashMap keeps
     * no fixed order.
     */
    fun getFeatureKeys() = developerModeRows.keys.toSet()
}
