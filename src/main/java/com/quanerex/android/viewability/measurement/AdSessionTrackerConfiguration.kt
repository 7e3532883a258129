/*
 * Holds viewability thresholds: a measure time and a minimum visible fraction.
 */
package com.quanerex.android.viewability.measurement

data class AdSessionTrackerConfiguration(
    val measureTime: Long = 1000,
    val viewPercentage: Float = 0.5f,
)
