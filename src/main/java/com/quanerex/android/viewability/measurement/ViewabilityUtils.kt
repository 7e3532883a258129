package com.quanerex.android.viewability.measurement

import android.graphics.Rect
import android.view.View

/**
 * Checks whether an Android View is visible on screen.
 * @param windowRect Rect that receives the view's local visible rectangle.
 * @param minViewPercentage Minimum percentage of the view that must be visible (0.0 - 1.0).
 * @return True if the visible area is equal to or greater than `minViewPercentage`.
 */
fun View.isViewVisible(windowRect: Rect, minViewPercentage: Float): Boolean {
    val coords = IntArray(2)
    this.getLocationOnScreen(coords)
    // screenRect aliases windowRect, so after getLocalVisibleRect fills it, it holds the visible
    // rectangle.
    val screenRect = windowRect

    // Fill windowRect with the view's locally visible rectangle
    val isVisible = getLocalVisibleRect(windowRect)

    // A view located at (0, 0) is treated as not on screen
    val isOnScreen = coords[0] != 0 || coords[1] != 0

    // Compute visible area percentage only if there's an intersection
    val visiblePercentage = if (isVisible) {
        // Example: 100x50 visible of a 100x100 view gives 5000 / 10000 = 0.5.
        val visibleArea = (screenRect.width() * screenRect.height()).toFloat()
        // A zero-sized view makes this 0, so the ratio becomes NaN or infinity; NaN fails the
        // threshold check.
        val totalArea = (width * height).toFloat()
        visibleArea / totalArea
    } else {
        0f
    }

    // All three conditions must hold; the percentage alone is not enough.
    return isVisible &&
        isOnScreen &&
        visiblePercentage >= minViewPercentage
}
