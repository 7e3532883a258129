package com.quanerex.android.mivitra.pagenativeactions.api

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.quanerex.android.mivitra.core.action.api.WebKitViewBridge
import com.quanerex.android.uicomponents.resourceprovider.model.ProviderType
import com.quanerex.android.uicomponents.toolbar.MeliToolbar
import com.quanerex.android.uicomponents.toolbar.ToolbarConfiguration
import odr.ODRManager
import resource.download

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
    fun setTitle(title: String?) {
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

    /** setup_bar's bar_content_color: the title's and the buttons' colour. */
    fun setBarContentColor(color: Int) {
        val bar = toolbar ?: return
        bar.setTitleColorInt(color)
        bar.navigationIcon?.mutate()?.setTint(color)
        (0 until bar.menu.size()).forEach { bar.menu.getItem(it).icon?.mutate()?.setTint(color) }
    }

    fun setBarContentColorHex(hex: String) {
        setBarContentColor(Color.parseColor(if (hex.startsWith("#")) hex else "#$hex"))
    }

    /** setup_bar's bar_left_button_style. */
    fun setLeftButtonStyle(action: ToolbarConfiguration.Action) {
        val bar = toolbar ?: return
        activity?.let { bar.applyNavigationAction(it, action) }
    }

    /**
     * setup_bar's and bar_right_button_icon's right button: the on-demand image named [icon], read
     * out as [srLabel]; pressing it calls the page's [RIGHT_BUTTON_METHOD]. False when the image
     * can't be had.
     */
    suspend fun loadRightButtonIcon(icon: String, srLabel: String?, context: Context, bridge: WebKitViewBridge): Boolean {
        val bar = toolbar ?: return false
        val image = runCatching {
            ODRManager.getInstance(context).from(icon).asImage().build(ProviderType.REMOTE).download<Drawable>()
        }.getOrNull() ?: return false
        bar.menu.removeItem(RIGHT_BUTTON_ID)
        bar.menu.add(0, RIGHT_BUTTON_ID, 0, srLabel).apply {
            setIcon(image)
            contentDescription = srLabel
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            setOnMenuItemClickListener {
                bridge.callWebMethod(RIGHT_BUTTON_METHOD, null)
                true
            }
        }
        return true
    }

    /** full_screen_mode: the screen has a bar to hide or show. */
    fun isTopBarAvailable(): Boolean = toolbar != null

    /** full_screen_mode: hides or shows the bar, fading over [duration] when [animated]. */
    fun animateVisibility(visibility: Int, animated: Boolean, duration: Long) {
        val bar = toolbar ?: return
        if (!animated) {
            bar.animate().cancel()
            if (visibility == View.VISIBLE) bar.alpha = 1f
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

    private companion object {
        const val RIGHT_BUTTON_ID = 0x7e0001
        const val RIGHT_BUTTON_METHOD = "bar_right_button_pressed"
    }
}
