/*
 * Reports the three stages of decoder recovery (activation, success and failure) as analytics
 * events, each with a count of 1. Every event carries a map of string properties. The map always
 * holds the error type name, a fixed app version, and the device model, manufacturer and Android
 * release, read from Build on each call. Each stage then adds its own fields. The metrics tracker
 * is fetched once, when the instance is built.
 */
package com.quanerex.android.mplay_tv.app.player.utils.errorhandler

import analytics.AnalyticsProvider
import android.os.Build
import com.quanerex.android.mplay_tv.app.player.utils.errorhandler.DecoderErrorDetector.DecoderErrorType
import app.monitoring6.MetricsTracker

class DecoderRecoveryTracker {

    /**
     * Obtained at construction, so each instance keeps whatever tracker the provider returned at
     * that moment.
     */
    private val analytics: MetricsTracker = AnalyticsProvider.getMetricsTracker()

    fun trackRecoveryActivated(
        errorType: DecoderErrorType,
        errorMessage: String?,
        attemptNumber: Int
    ) {
        // The three event names share one prefix and differ only in the last segment.
        val eventName = "mplay.tv.player.decoder.error.recovery.activated"
        analytics.track(
            eventName,
            1L,
            buildAttemptProperties(errorType, errorMessage, attemptNumber)
        )
    }

    /**
     * The list is only read here, never changed.
     */
    fun trackRecoverySuccess(
        errorType: DecoderErrorType,
        attemptNumber: Int,
        appliedOptimizations: MutableList<String>
    ) {
        val eventName = "mplay.tv.player.decoder.error.recovery.success"
        analytics.track(
            eventName,
            1L,
            buildSuccessProperties(
                errorType,
                attemptNumber,
                appliedOptimizations
            )
        )
    }

    fun trackRecoveryFailure(
        errorType: DecoderErrorType,
        attemptsCount: Int,
        finalErrorMessage: String?
    ) {
        val eventName = "mplay.tv.player.decoder.error.recovery.failure"
        analytics.track(
            eventName,
            1L,
            buildFailureProperties(
                errorType,
                attemptsCount,
                finalErrorMessage
            )
        )
    }

    private fun buildFailureProperties(
        errorType: DecoderErrorType,
        attemptsCount: Int,
        finalErrorMessage: String?
    ): Map<String, String> {
        // A null final message is sent as "unknown". total_attempts is the count reached when
        // recovery gave up.
        return mapOf(
            "app_version" to "1.21.0",
            "error_type" to errorType.name,
            "device_model" to Build.MODEL,
            "device_manufacturer" to Build.MANUFACTURER,
            "android_version" to Build.VERSION.RELEASE,
            "total_attempts" to attemptsCount.toString(),
            "final_error_message" to (finalErrorMessage ?: "unknown"),
            "recovery_outcome" to "failure"
        )
    }

    private fun buildAttemptProperties(
        errorType: DecoderErrorType,
        errorMessage: String?,
        attemptNumber: Int
    ): Map<String, String> {
        // A null original message is sent as "unknown". Every activation names
        // decoder_optimization as its strategy.
        return mapOf(
            "app_version" to "1.21.0",
            "error_type" to errorType.name,
            "device_model" to Build.MODEL,
            "device_manufacturer" to Build.MANUFACTURER,
            "android_version" to Build.VERSION.RELEASE,
            "attempt_number" to attemptNumber.toString(),
            "original_error_message" to (errorMessage ?: "unknown"),
            "recovery_strategy" to "decoder_optimization"
        )
    }

    private fun buildSuccessProperties(
        errorType: DecoderErrorType,
        attemptNumber: Int,
        appliedOptimizations: List<String>
    ): Map<String, String> {
        // Optimizations are joined with commas, for example "drm_l3_fallback,position_restored",
        // and an empty list becomes "none".
        return mapOf(
            "app_version" to "1.21.0",
            "error_type" to errorType.name,
            "device_model" to Build.MODEL,
            "device_manufacturer" to Build.MANUFACTURER,
            "android_version" to Build.VERSION.RELEASE,
            "successful_attempt" to attemptNumber.toString(),
            "applied_optimizations" to appliedOptimizations.joinToString(",").ifEmpty { "none" },
            "recovery_outcome" to "success",
        )
    }

    companion object
}
