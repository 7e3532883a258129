package com.quanerex.android.mivitra.pagenativeactions.api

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
    // The bar actions' calls (bar_title, bar_visibility, topbar_enable, topbar_disable).
    fun setTitle(title: String) {
        toolbar?.title = title
    }

    fun setVisibility(visibility: Int) {
        toolbar?.visibility = visibility
    }

    fun setEnabled(enabled: Boolean) {
        toolbar?.isEnabled = enabled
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

    private fun fade(alpha: Float, animated: Boolean, duration: Long) {
        val bar = toolbar ?: return
        if (animated) bar.animate().alpha(alpha).setDuration(duration).start() else bar.alpha = alpha
    }
}
