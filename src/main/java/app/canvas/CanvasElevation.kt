/*
 * Immutable shadow settings: optional color, radius, offset and integer opacity.
 */
package app.canvas

data class CanvasElevation(
    val shadowColor: Int?,
    val shadowRadius: Float,
    val shadowOffset: CanvasOffset,
    val shadowOpacity: Int,
)
