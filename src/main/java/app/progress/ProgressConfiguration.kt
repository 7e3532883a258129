/*
 * Resolved progress indicator settings in pixels and color ints, plus the label layout
 * distribution callback.
 */
package app.progress

import app.callback.UnaryFunction

internal data class AndesProgressConfiguration(
    val tint: Int,
    val size: Float,
    val stroke: Int,
    val start: Boolean,
    val label: CharSequence?,
    val labelSize: Float,
    val labelPadding: Int,
    val textColor: Int,
    val distribution: UnaryFunction
)
