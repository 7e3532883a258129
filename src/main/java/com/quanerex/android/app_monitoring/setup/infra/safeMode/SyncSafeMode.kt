package com.quanerex.android.app_monitoring.setup.infra.safeMode

import android.content.Context
import android.util.Log
import app.config.CoreConfig
import app.logging.ContainerHolder
import app.monitoring4.AppMonitoringFeatureCheck

/**
 * Runs a step of App Monitoring's start on the caller's thread so that its failure stays inside
 * it: the error is logged and reported to error tracking with the step's name, and the start goes
 * on. With a feature check, the step runs only while its flag is on.
 */
class SyncSafeMode(
    private val context: Context,
    private val safeModeVariants: SafeModeVariants,
    private val coreConfig: Lazy<CoreConfig>,
    private val featureFlagValidator: AppMonitoringFeatureCheck? = null
) {
    constructor(
        context: Context,
        featureFlagValidator: AppMonitoringFeatureCheck,
        safeModeVariants: SafeModeVariants,
        coreConfig: Lazy<CoreConfig>
    ) : this(context, safeModeVariants, coreConfig, featureFlagValidator)

    fun runGuarded(block: () -> Unit) {
        if (featureFlagValidator != null && !featureFlagValidator.isEnabled()) return
        try {
            block()
        } catch (e: Exception) {
            Log.println(Log.INFO, "AppMonitoring", "Safe mode ${safeModeVariants.name}: ${e.message}")
            ContainerHolder.config.recordError(e, mapOf("safe_mode" to safeModeVariants.name))
        }
    }
}
