/*
 * A closed set of developer-mode features, each a singleton object, used as keys into
 * DeveloperModeRows and passed to setScopes to choose which rows the repository gets.
 */
package developer.mode.features

internal sealed class DeveloperModeFeature {
    object TestUsersFeature : DeveloperModeFeature()
    object FeatureFlagsFeature : DeveloperModeFeature()
    object ProxyFeature : DeveloperModeFeature()
    object InAppReportFeature : DeveloperModeFeature()
    object DeeplinkDispatcherFeature : DeveloperModeFeature()
    object FloxConfigurationsFeature : DeveloperModeFeature()
    object AlneRixFeature : DeveloperModeFeature()
    object WebViewConfigurationsFeature : DeveloperModeFeature()
    object LeakCanaryFeature : DeveloperModeFeature()
}
