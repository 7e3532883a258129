/*
 * Returns an AnalyticsLogger for each identifier, picking AppMonitoringLogger when the remote
 * feature flag is on and FallbackLogger otherwise.
 */
package com.quanerex.android.advertising.analytics.log

import com.quanerex.android.advertising.analytics.log.data.remote.LogConfigRemoteProvider
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import app.logging.ContainerHolder as Container

object AnalyticsLoggerFactory {

    fun getLogger(identifier: String, client: LogSource): AnalyticsLogger =
        ActionMetadata.getOrCreate(identifier) {
            createLogger(identifier, client)
        }

    private fun createLogger(identifier: String, client: LogSource): AnalyticsLogger =
        AppMonitoringLogger(identifier, client, LogConfigRemoteProvider(), Container.settings).takeIf { isEnabled() }
            ?: FallbackLogger(identifier, LogConfigRemoteProvider())

    private fun isEnabled(): Boolean =
        FeatureFlagChecker.isFeatureEnabledSync(FEATURE_FLAG, false)

    private const val FEATURE_FLAG = "is_advertising_analytics_log_enabled"
}
