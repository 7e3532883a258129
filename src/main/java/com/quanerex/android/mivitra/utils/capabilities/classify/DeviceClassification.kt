package com.quanerex.android.mivitra.utils.capabilities.classify

import com.quanerex.android.devices_sdk.devices.features.HardwareFeature
import kotlin.math.ceil

/**
 * Calculates the performance classification of the device.
 * Result can be: HIGH_END and LOW_END
 */
internal class DeviceClassification {
    private val config = ClassificationConfig()
    /**
     * Keyed by parameter, so a parameter without an item scores zero and weighs zero instead of
     * failing.
     */
    private val itemsByParameter = config.deviceItems.associateBy { it.classificationParameter }

    /**
     * Compute a score for a set of parameters.
     *
     * @param parameters Pairs of (parameter type, value as int).
     *
     * @return The total score for the given parameters.
     */
    private fun computeScore(parameters: List<Pair<ClassificationParameters, Number>>): Int {
        // Sum of tier score times weight; with the shipped config the range is 97 (all lowest
        // tier) to 291 (all top tier).
        return parameters.sumOf { (parameter, value) ->
            val item = findItem(parameter)
            // A parameter without a DeviceItem contributes nothing.
            value.toInt() * (item?.weight ?: 0)
        }
    }

    /**
     * Classifies the device on a high end or low end class.
     *
     * @return String containing the classification label. ("HIGH_END" or "LOW_END")
     */
    suspend fun classify(): String {
        // All three readings come from this one instance, queried once per call.
        val hardware = HardwareFeature()
        return computeScore(
            listOf(

                ClassificationParameters.RAM_MEMORY to
                    scoreForValue(
                        ClassificationParameters.RAM_MEMORY,
                        // memory scaled down by 1024 * 1024, rounded up
                        ceil(hardware.getTotalMemory().toDouble() / 1.048576E06).toInt()
                    ),

                ClassificationParameters.CPU_CORES to
                    scoreForValue(
                        ClassificationParameters.CPU_CORES,
                        hardware.getCpuCount()
                    ),

                ClassificationParameters.CPU_FREQUENCY to
                    scoreForValue(
                        ClassificationParameters.CPU_FREQUENCY,
                        // frequency scaled down by one million
                        hardware.getMaxCpuFrequency().toDouble() / 1_000_000
                    )
            )
        ).run {
            tierLabel(this)
        }
    }

    /**
     * With threshold 230 and tier scores 3/2/1, all-top gives 291 and HIGH_END, while one middle
     * tier among top tiers gives at most 251 and still passes.
     */
    private fun tierLabel(score: Int): String = when {
        score >= config.threshold -> "HIGH_END"
        else -> "LOW_END"
    }

    /** Finds a [DeviceItem] by its classification parameter type */
    private fun findItem(parameter: ClassificationParameters): DeviceItem? {
        return itemsByParameter[parameter]
    }

    /**
     * Calculates the score for a value based on its tier thresholds.
     *
     * @param parameter The device parameter type being evaluated.
     * @param value The numeric value (RAM, CPU cores, or CPU frequency)
     * @return The score matching the tier this [value] belongs in.
     */
    private fun scoreForValue(parameter: ClassificationParameters, value: Number): Int {
        val item = findItem(parameter)
        val thresholds = item?.thresholds ?: emptyList()
        val scores = item?.scores ?: emptyList()
        return when {
            // Thresholds are checked in descending order, so the list must be sorted high to low;
            // with missing thresholds the comparison is against 0.0 and nearly any value lands in
            // tier zero.
            value.toDouble() >= thresholds.thresholdAt(0) -> scores.getOrElse(0) { 0 }
            // Example: 6 GB against (8.0, 4.0) fails the first check and passes this one, giving
            // the middle score 2.
            value.toDouble() >= thresholds.thresholdAt(1) -> scores.getOrElse(1) { 0 }
            else -> scores.getOrElse(2) { 0 }
        }
    }

    /** Extension to safely get the threshold at a certain index, fallback to zero */
    private fun List<Double>.thresholdAt(index: Int) = getOrElse(index) { 0.0 }
}
