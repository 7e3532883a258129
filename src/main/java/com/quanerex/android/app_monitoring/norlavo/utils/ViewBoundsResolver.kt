package com.quanerex.android.app_monitoring.norlavo.utils

import android.view.View

/** A view's place on screen, in density-independent pixels. */
data class GlobalBounds(val x: Long, val y: Long, val width: Long, val height: Long)

/** Finds where a view is on screen. */
interface ViewBoundsResolver {
    fun resolveBounds(view: View, screenDensity: Float): GlobalBounds
}

/** Reads the view's location on screen and its size, divided by the screen density. */
object DefaultViewBoundsResolver : ViewBoundsResolver {
    override fun resolveBounds(view: View, screenDensity: Float): GlobalBounds {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val density = if (screenDensity > 0f) screenDensity else 1f
        return GlobalBounds(
            x = (location[0] / density).toLong(),
            y = (location[1] / density).toLong(),
            width = (view.width / density).toLong(),
            height = (view.height / density).toLong()
        )
    }
}
