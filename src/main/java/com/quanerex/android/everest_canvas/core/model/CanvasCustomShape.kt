/*
 * Defines the custom shape options, each paired with a lowercase string value.
 */
package com.quanerex.android.everest_canvas.core.model

enum class CanvasCustomShape(val value: String) {
    CIRCULAR("circular"),
    CIRCULAR_CLAMP("circular_clamp"),
    SQUARE("square")
}
