package com.quanerex.android.everest_canvas.core.base.size

/**
 * How an image is scaled into its target: FIT keeps it whole inside the bounds, FILL covers them.
 */
enum class CanvasScale {
    FIT,
    FILL
}
