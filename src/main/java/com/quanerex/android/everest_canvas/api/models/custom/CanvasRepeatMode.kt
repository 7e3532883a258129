package com.quanerex.android.everest_canvas.api.models.custom

/**
 * How an animation repeats: from its start again, or back and forth.
 */
enum class CanvasRepeatMode {
    RESTART,
    REVERSE,
}
