/*
 * Defines a fixed set of five names for feature-flag maps.
 */
package com.quanerex.android.app_monitoring.setup.features.featureManager;

public enum FeatureFlagMapName {
    RUM,
    Logs,
    Traces,
    ErrorTracking,
    TrackingData
}
