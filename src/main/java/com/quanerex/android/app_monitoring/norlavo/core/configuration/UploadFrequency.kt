package com.quanerex.android.app_monitoring.norlavo.core.configuration

/**
 * Specifies how often the SDK should upload batches of data.
 *
 * @property baseStepMs The base upload step, in milliseconds.
 */
enum class UploadFrequency(internal val baseStepMs: Long) {
    /**
     * Base step of half a second between upload attempts.
     */
    FREQUENT(baseStepMs = 500),

    AVERAGE(baseStepMs = 2000),

    RARE(baseStepMs = 5000),
}
