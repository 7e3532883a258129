/*
 * Holds the RUM WebView feature flag, created on first access through value.
 * TrackingDataServiceImpl checks it before sending WebView views, and the connector argument is
 * not kept.
 */
package com.quanerex.android.app_monitoring.setup.features.sdkActivator.datadog.services

import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.FeatureEnabler
import connector.DatadogConnector
import rum.RumTracking

internal class DatadogRUM(@Suppress("UNUSED_PARAMETER") connector: DatadogConnector) : RumTracking {

    val rumWebViewTrackFF = lazy { FeatureEnabler(AppMonitoringFlags.RUM_WEBVIEW_TRACKING_ENABLED) }
}
