package com.quanerex.android.uicomponents.toolbar.feature

import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import telemetry.Telemetry

/**
 * Feature flag repository backed by FeatureFlagChecker, with an in-memory cache
 */
internal object ToolbarFeatureFlagRepository {
    /**
     * Written on a background thread and read synchronously elsewhere, so writes must be visible.
     */
    @Volatile
    private var cachedFeatureFlag: Boolean? = null
    /**
     * Guards against launching overlapping refreshes; only one fetch runs at a time.
     */
    private val updateInProgress = AtomicBoolean(false)
    /**
     * SupervisorJob keeps one failed refresh from cancelling the scope for later calls.
     */
    private val backgroundScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    fun isFeatureEnabled(): Boolean {
        // Synchronous; only reads the cache and defaults to true until it has been filled
        return cachedFeatureFlag ?: true
    }

    fun updateCacheInBackground() {
        // Update only if not in progress
        if (updateInProgress.compareAndSet(false, true)) {
            backgroundScope.launch {
                try {
                    // Defaults to true, matching the value returned before the cache is filled.
                    cachedFeatureFlag = FeatureFlagChecker.isEnabled("meli_toolbar_optimized_init", true)
                } catch (e: Exception) {
                    // Report the failure; the cached value stays as it was
                    Telemetry.metricRecorder().count(
                        "meli_toolbar_feature_flag_update_failed", 1L, mapOf("error" to (e.message ?: "unknown"))
                    )
                } finally {
                    // Cleared in finally so a failed fetch never blocks future updates.
                    updateInProgress.set(false)
                }
            }
        }
    }
}
