package developer.mode.features

import com.quanerex.android.developer_mode.data.model.CategoryFeature
import com.quanerex.android.developer_mode.data.model.DeveloperModeRow

@Suppress("ktlint:standard:property-naming")
internal object DeveloperModeRows {
    /**
     * A HashMap, so getFeatureKeys and any iteration have no defined order; insertion order here
     * is not kept.
     */
    private val developerModeRows: HashMap<DeveloperModeFeature, DeveloperModeRow> =
        hashMapOf(
            DeveloperModeFeature.FeatureFlagsFeature to
                DeveloperModeRow(
                    title = "Feature Flags",
                    isActive = false,
                    category = CategoryFeature.FEATURE_FLAGS,
                ),
            DeveloperModeFeature.TestUsersFeature to
                DeveloperModeRow(
                    title = "Test Users",
                    isActive = false,
                    category = CategoryFeature.USERS,
                ),
            DeveloperModeFeature.ProxyFeature to
                DeveloperModeRow(
                    title = "Proxy",
                    isActive = false,
                    category = CategoryFeature.NETWORKING,
                ),
            DeveloperModeFeature.InAppReportFeature to
                DeveloperModeRow(
                    title = "In App Report",
                    isActive = false,
                    category = CategoryFeature.DOG_FOODING,
                    deeplinkScheme = "meli://in_app_report/report",
                ),
            DeveloperModeFeature.LeakCanaryFeature to
                DeveloperModeRow(
                    title = "Leak Canary",
                    category = CategoryFeature.DEBUGGER,
                    isActive = true,
                ),
            DeveloperModeFeature.WebViewConfigurationsFeature to
                DeveloperModeRow(
                    title = "WebView Configurations",
                    isActive = false,
                    category = CategoryFeature.DEBUGGER,
                ),
            DeveloperModeFeature.FloxConfigurationsFeature to
                DeveloperModeRow(
                    title = "Flox Configurations",
                    isActive = false,
                    category = CategoryFeature.NETWORKING,
                ),
            DeveloperModeFeature.DeeplinkDispatcherFeature to
                DeveloperModeRow(
                    title = "Deeplink Dispatcher",
                    isActive = false,
                    category = CategoryFeature.NAVIGATION,
                ),
            DeveloperModeFeature.AlneRixFeature to
                DeveloperModeRow(
                    title = "Request Watcher",
                    isActive = false,
                    category = CategoryFeature.NETWORKING,
                    deeplinkScheme = "meli://request_watcher/session",
                ),
        )

    /**
     * Returns null for a feature without a row, which callers must tolerate.
     */
    fun getRow(developerModeFeature: DeveloperModeFeature) = developerModeRows[developerModeFeature]

    /**
     * Copied into a new set so callers cannot change the map's keys.
     */
    fun getFeatureKeys() = developerModeRows.keys.toSet()
}
