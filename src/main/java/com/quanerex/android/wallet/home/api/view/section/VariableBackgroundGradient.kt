package com.quanerex.android.wallet.home.api.view.section

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Represents a gradient background configuration for a section.
 *
 * @param startColor The starting color of the gradient.
 * @param endColor The ending color of the gradient.
 * @param orientation The orientation of the gradient.
 * @param image An optional background image.
 * @param gradientPercentage The gradient percentage.
 */
@Model
data class VariableBackgroundGradient(
    val startColor: String? = null,
    val endColor: String? = null,
    val orientation: String? = null,
    val image: String? = null,
    val gradientPercentage: Int? = null
)
