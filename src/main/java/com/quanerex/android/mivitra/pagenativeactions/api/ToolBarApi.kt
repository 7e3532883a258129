package com.quanerex.android.mivitra.pagenativeactions.api

import android.graphics.Color
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.quanerex.android.uicomponents.toolbar.MeliToolbar

/**
 * The page's toolbar as the native actions see it. The class is not in the tree; it is written
 * from its callers: the page's native component ([app.mivitra.zendara.WebKitNativeComponent])
 * holds it, and the page's DI modules build it from the screen's toolbar and activity.
 */
class ToolBarApi(
    val toolbar: MeliToolbar?,
    val activity: FragmentActivity?,
) {
    // The bar actions' calls (bar_title, bar_visibility, bar_color, bar_elevation, topbar_enable, topbar_disable, full_screen_mode).
    fun setTitle(title: String) {
        toolbar?.title = title
    }

    fun setVisibility(visibility: Int) {
        toolbar?.visibility = visibility
    }

    fun setEnabled(enabled: Boolean) {
        toolbar?.isEnabled = enabled
    }

    /** bar_color: a hexadecimal code (RRGGBB, '#' optional). */
    fun setBarColorHex(hex: String) {
        setBarColor(Color.parseColor(if (hex.startsWith("#")) hex else "#$hex"))
    }

    fun setBarColor(color: Int) {
        toolbar?.setBackgroundColor(color)
    }

    /** bar_elevation, in pixels. */
    fun setElevation(elevation: Float) {
        toolbar?.elevation = elevation
    }

    /** Enables the bar at full opacity. */
    fun enable(animated: Boolean, duration: Long) {
        toolbar?.isEnabled = true
        fade(1f, animated, duration)
    }

    /** Disables the bar, shown at [opacity]. */
    fun disable(opacity: Double, animated: Boolean, duration: Long) {
        toolbar?.isEnabled = false
        fade(opacity.toFloat(), animated, duration)
    }

    /** full_screen_mode: the screen has a bar to hide or show. */
    fun isTopBarAvailable(): Boolean = toolbar != null

    /** full_screen_mode: hides or shows the bar, fading over [duration] when [animated]. */
    fun animateVisibility(visibility: Int, animated: Boolean, duration: Long) {
        val bar = toolbar ?: return
        if (!animated) {
            bar.visibility = visibility
            return
        }
        if (visibility == View.VISIBLE) bar.visibility = View.VISIBLE
        bar.animate().alpha(if (visibility == View.VISIBLE) 1f else 0f).setDuration(duration)
            .withEndAction { bar.visibility = visibility }.start()
    }

    private fun fade(alpha: Float, animated: Boolean, duration: Long) {
        val bar = toolbar ?: return
        if (animated) bar.animate().alpha(alpha).setDuration(duration).start() else bar.alpha = alpha
    }
}
