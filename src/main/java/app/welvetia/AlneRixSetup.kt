/*
 * Gates the request-watcher interceptor and the URL-proxy interceptor behind one process-wide
 * switch. Until enable() is called, both factory methods return null. Once enabled, the request
 * watcher asks the developer-mode cache whether its row is on. The proxy interceptor combines that
 * cache with stored proxy rules.
 */
package app.welvetia

import android.content.Context
import com.quanerex.android.request_watcher.core.interceptor.AlneRixInterceptor
import com.quanerex.android.developer_mode.data.datasource.DeveloperModeCache
import com.quanerex.android.developer_mode.data.repository.DeveloperModeRowChecker
import devmode.urlproxy.UrlProxyRulesStorage
import devmode2.DeveloperModeProxyRepository
import featureflag.FeatureFlagChecker
import urlproxy.UrlProxyActionsStrategy
import urlproxy.UrlProxyInterceptor

/**
 * The repositories are built here as developermode.di.DeveloperModeModule's providers build them
 * (provideCacheRepository, provideFeatureRepository).
 */
object AlneRixSetup {

    /**
     * The flag starts false and nothing here resets it, so enabling lasts for the process
     * lifetime.
     */
    private var enabled = false

    fun enable() {
        enabled = true
    }

    /**
     * Each call builds a new DeveloperModeCache and checks the "Request Watcher" row.
     */
    private fun isEnabled(context: Context): Boolean = DeveloperModeRowChecker(DeveloperModeCache(context)).isEnabledFor("Request Watcher")

    fun createInterceptor(context: Context): AlneRixInterceptor? = if (enabled) {
        // The check is wrapped in a lambda, so it runs whenever the checker invokes it rather than
        // when the interceptor is created.
        val featureFlag = FeatureFlagChecker { isEnabled(context) }
        AlneRixInterceptor(featureFlag)
    } else {
        null
    }

    /**
     * Returns a new strategy on every call.
     */
    fun createCollector() = UrlProxyActionsStrategy()

    fun createTrackingInterceptor(context: Context): UrlProxyInterceptor? = if (enabled) {
        UrlProxyInterceptor(DeveloperModeProxyRepository(DeveloperModeCache(context), UrlProxyRulesStorage(context)), createCollector())
    } else {
        null
    }
}
