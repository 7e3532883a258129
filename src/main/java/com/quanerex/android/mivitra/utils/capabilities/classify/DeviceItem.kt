package com.quanerex.android.mivitra.utils.capabilities.classify

/**
 * Represents a single hardware parameter used for device classification.
 *
 * @property classificationParameter Parameter type being evaluated (CPU, RAM, etc).
 * @property scores Score assigned to each one of the tier classes.
 * @property thresholds Minimum values required for each classification tier.
 * @property weight Relative importance of this parameter in the global score.
 */
internal data class DeviceItem(
    val classificationParameter: ClassificationParameters,
    val scores: List<Int>,
    val thresholds: List<Double>,
    val weight: Int
)
