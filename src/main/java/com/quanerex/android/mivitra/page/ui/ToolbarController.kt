/*
 * setup applies the page query params in a fixed order: toolbar color, elevation, action,
 * visibility, then status bar color. Hex color strings go straight to the API. Other strings go
 * through resolveColor and are skipped when that yields null.
 */
package com.quanerex.android.mivitra.page.ui

import android.content.Context
import androidx.fragment.app.Fragment
import com.quanerex.android.mivitra.pagenativeactions.api.PullRefreshController
import com.quanerex.android.mivitra.pagenativeactions.api.ToolBarApi
import queryparams.QueryParams
import utils.isHexColorCode
import viewutils.resolveColor
import app.weakref.ContextDelegates

/**
 * Applies the toolbar and status bar settings taken from the page query params.
 */
class ToolbarController(
    fragment: Fragment,
    private val queryParams: QueryParams,
    private val toolbarApi: ToolBarApi,
    private val pullRefreshController: PullRefreshController?)
{
    /**
     * Held through a weak reference, so fragment reads null once it is collected; the action and
     * status bar steps then do nothing.
     */
    private val fragmentDelegate = ContextDelegates.weakRef<Fragment>(fragment)
    private val fragment by fragmentDelegate

    private fun handleUrl(context: Context, url: String) {
        when {
            // A hex string is set as is, and any other value is treated as a color name to
            // resolve.
            url.isHexColorCode() -> toolbarApi.setColorHex(url)
            else -> applyIcon(context, url)
        }
    }

    private fun handleQueryUrl(context: Context) {
        queryParams.toolbarColor?.let { handleUrl(context, it) }
    }

    private fun updateToolbarElevation() {
        // Only the exact string "none" removes elevation; any other value, null included, gives
        // 10.5.
        when (queryParams.toolbarElevation) {
            "none" -> toolbarApi.setElevation(0f)
            else -> toolbarApi.setElevation(10.5f)
        }
    }

    private fun applyToolbarAction() {
        fragment?.let { frag ->
            val toolbarAction = queryParams.toolbarAction
            toolbarApi.setAction(frag, toolbarAction)
        }
    }

    /**
     * Changes the status bar only when a pull refresh controller exists, statusBarColor is
     * non-empty and the fragment still has an activity.
     */
    private fun navigate(context: Context){
        this.pullRefreshController?.let { c ->
            queryParams.statusBarColor
                ?.takeIf { it.isNotEmpty() }
                ?.let { statusBarColor ->
                    fragment?.activity?.let { activity ->
                        when {
                            statusBarColor.isHexColorCode() -> c.setStatusBarColorHex(
                                statusBarColor,
                                activity
                            )

                            else -> resolveColor(context, statusBarColor)?.let { colorInt ->
                                c.setStatusBarColorInt(
                                    colorInt,
                                    activity
                                )
                            }
                        }
                    }
                }
        }
    }

    private fun updateToolbarVisibility() {
        val toolbarImgParams = queryParams.toolbarVisible
        toolbarApi.setVisible(toolbarImgParams)
        // The same value is applied and then reported as the new visibility.
        toolbarApi.onVisibilityChanged( newVisibility = toolbarImgParams)
    }

    fun setup(context: Context) {
        handleQueryUrl(context)
        updateToolbarElevation()
        applyToolbarAction()
        updateToolbarVisibility()
        navigate(context)
    }

    /**
     * Returns null and leaves the toolbar unchanged when resolveColor finds no color for the
     * string.
     */
    fun applyIcon(context: Context, url: String) = resolveColor(context, url)?.let {  resOrColor -> toolbarApi.setColorInt(resOrColor) }

}
