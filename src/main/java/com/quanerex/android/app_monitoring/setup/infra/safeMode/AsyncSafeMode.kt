package com.quanerex.android.app_monitoring.setup.infra.safeMode

import android.content.Context
import android.util.Log
import kotlin.coroutines.cancellation.CancellationException
import app.config.CoreConfig
import app.logging.ContainerHolder

/**
 * Runs a suspending step of App Monitoring's start so that its failure stays inside it: the
 * error is logged and reported to error tracking with the step's name, and the start goes on.
 */
class AsyncSafeMode(
    private val context: Context,
    private val safeModeVariants: SafeModeVariants,
    private val coreConfig: Lazy<CoreConfig>
) {
    suspend fun execute(block: suspend () -> Unit) {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.println(Log.INFO, "AppMonitoring", "Safe mode ${safeModeVariants.name}: ${e.message}")
            ContainerHolder.config.recordError(e, mapOf("safe_mode" to safeModeVariants.name))
        }
    }
}
