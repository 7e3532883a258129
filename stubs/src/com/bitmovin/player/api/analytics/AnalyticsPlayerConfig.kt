/*
 * Stand-in for the Bitmovin player SDK, which no registry serves: only the members that the app
 * calls, written from their use in the app.
 */
package com.bitmovin.player.api.analytics

import com.bitmovin.analytics.api.AnalyticsConfig
import com.bitmovin.analytics.api.DefaultMetadata

sealed class AnalyticsPlayerConfig {
    class Enabled(val analyticsConfig: AnalyticsConfig, val defaultMetadata: DefaultMetadata = DefaultMetadata()) : AnalyticsPlayerConfig()
    object Disabled : AnalyticsPlayerConfig()
}
