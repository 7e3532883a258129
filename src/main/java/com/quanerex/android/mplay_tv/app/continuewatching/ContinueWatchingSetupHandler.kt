package com.quanerex.android.mplay_tv.app.continuewatching

import android.content.Context
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import monitoring.ErrorLogger

/**
 * The scope is supplied by the caller, so cancelling it also cancels a pending check and
 * scheduling.
 */
class ContinueWatchingSetupHandler(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    companion object {
        /**
         * Metric name tracked only when the availability check returns false.
         */
        private const val METRIC_ENGAGE_SDK_UNAVAILABLE = "mplay.androidtv.cw.engage_sdk_unavailable"
    }

    /**
     * Sets up Continue Watching periodic worker scheduling asynchronously
     * This method:
     * 1. Checks if Google TV Engage SDK is available on the device
     * 2. If available, schedules the periodic CW worker
     */
    @Suppress("TooGenericExceptionCaught")
    fun setup() {
        // Execute in background - non-blocking
        coroutineScope.launch(dispatcher) {
            // The catch covers both the availability check and scheduling, so neither can crash
            // the launching scope.
            try {
                // Check if Engage service is available on this device
                // This prevents actions on devices without Google TV Engage SDK support
                if (!EngageServiceChecker.isEngageServiceAvailable(context)) {
                    // Logged and tracked each time setup runs on an unsupported device, since the
                    // cached false still reaches this branch.
                    ErrorLogger.logger().log("CW Feature disabled: Google TV Engage SDK not available on this device")
                    ErrorLogger.metrics().track(METRIC_ENGAGE_SDK_UNAVAILABLE)
                    // Exit early - don't setup CW worker if Engage is unavailable
                    return@launch
                }

                // Engage service is available - setup periodic worker
                ContinueWatchingWorkerScheduler(WeakReference(context)).schedule()

            } catch (e: Exception) {
                // Log but don't throw - CW worker setup failure shouldn't affect app functionality
                ErrorLogger.errorReporter().report("Failed to setup CW periodic worker", e)
            }
        }
    }
}
