/*
 * Stand-in for the Bitmovin player SDK, which no registry serves: only the members that the app
 * calls, written from their use in the app.
 */
package com.bitmovin.player.api.analytics

import com.bitmovin.analytics.api.SourceMetadata

sealed class AnalyticsSourceConfig {
    class Enabled(val sourceMetadata: SourceMetadata) : AnalyticsSourceConfig()
    object Disabled : AnalyticsSourceConfig()
}
