/*
 * Holds page actions for pull-to-refresh and for the status-bar color of the hosting activity.
 * setup hands the refresh mode, the listener, the view and the result listener to
 * WebKitRefreshConfigurator. Both status-bar setters set the window color, then let
 * StatusBarHelper adjust the contrast.
 */
package com.quanerex.android.mivitra.pagenativeactions.api

import android.app.Activity
import android.graphics.Color
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quanerex.android.mivitra.core.WebKitView
import com.quanerex.android.mivitra.pagenativeactions.config.WebKitRefreshConfigurator
import com.quanerex.android.mivitra.pagenativeactions.utils.ActionResult
import com.quanerex.android.mivitra.pagenativeactions.utils.StatusBarHelper
import app.ui.dimmer.DimmerConfigModel
import weakref.weak

class PullRefreshController(
    private val webKitRefreshConfigurator: WebKitRefreshConfigurator,
    private val onRefreshListener: SwipeRefreshLayout.OnRefreshListener,
    webKitView: WebKitView?,
    private val swipeRefreshProviderApi: NativeResultListener,
    activity: FragmentActivity?,
) {

    private val webKitView by weak(webKitView)
    private val activity by weak(activity)

    fun configureRefresh(enabled: Boolean, alpha: Float? = null, color: String? = null): ActionResult {
        activity?.run {
            // A null alpha counts as 0; a dimmer config is built only for a positive alpha or a
            // non-null color, and success is returned either way.
            val finalAlpha = alpha ?: 0.0f
            if (finalAlpha > 0.0f || color != null) {
                var dimmerConfig = DimmerConfigModel()
                if (finalAlpha > 0.0f) {
                    dimmerConfig = dimmerConfig.copy(alpha = finalAlpha)
                }
                color?.let { hexColor -> dimmerConfig = dimmerConfig.copy(colorHex = hexColor) }
            }
        }
        return ActionResult.Success()
    }

    fun setStatusBarColor(color: String, activity: Activity) {
        // Expects hex without the #, so "FF0000" becomes #FF0000; parseColor throws
        // IllegalArgumentException on values it cannot read, such as "#FF0000".
        activity.window.statusBarColor = Color.parseColor("#$color")
        StatusBarHelper.applyStatusBarContrast(activity)
    }

    fun setStatusBarColor(color: Int, activity: Activity) {
        activity.window.statusBarColor = color
        StatusBarHelper.applyStatusBarContrast(activity)
    }

    fun setup(refreshMode: String?) {
        webKitRefreshConfigurator.apply {
            // The mode is set before either setUp call runs; webKitView may already be null here.
            setRefreshMode(refreshMode)
            setUpRefreshMode(onRefreshListener, webKitView)
            setUpRefreshModeWithProvider(onRefreshListener, swipeRefreshProviderApi)
        }
    }
}
