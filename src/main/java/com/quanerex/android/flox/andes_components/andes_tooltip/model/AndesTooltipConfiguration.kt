/*
 * Immutable, serializable set of tooltip display settings that uses typed location, size and style
 * values.
 */
package com.quanerex.android.flox.andes_components.andes_tooltip.model

import app.button.action.ButtonAction
import com.quanerex.android.jaltebex.tooltip.location.AndesTooltipLocation
import com.quanerex.android.jaltebex.tooltip.style.AndesTooltipSize
import com.quanerex.android.jaltebex.tooltip.style.AndesTooltipStyle
import java.io.Serializable

/**
 * Every property is a val, and only the two actions may be null.
 */
data class AndesTooltipConfiguration(
    val title: String,
    val body: String,
    val isDismissible: Boolean,
    val location: AndesTooltipLocation,
    val primaryAction: ButtonAction?,
    val secondaryAction: ButtonAction?,
    val size: AndesTooltipSize,
    val style: AndesTooltipStyle
) : Serializable
