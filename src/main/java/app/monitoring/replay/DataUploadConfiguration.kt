/*
 * Derives step lengths from the frequency's base step: with a base of 1000 ms, long is 10000 ms
 * and short is 5000 ms.
 */
package app.monitoring.replay

import com.quanerex.android.app_monitoring.norlavo.core.configuration.UploadFrequency

internal data class DataUploadConfiguration(
    val frequency: UploadFrequency,
    val maxBatchesPerUploadJob: Int
) {
    internal val baseStepMs = frequency.baseStepMs
    internal val longStepMs = 10 * frequency.baseStepMs
    internal val shortStepMs = 5 * frequency.baseStepMs

    companion object
}
