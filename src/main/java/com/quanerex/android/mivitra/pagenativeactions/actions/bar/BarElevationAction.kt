/*
 * Handles the "bar_elevation" request from the web page by reading one string argument and setting
 * the toolbar's elevation. execute hands off to applyElevation, which checks the value with
 * isInvalidElevation before it looks up the toolbar, so a bad value returns an error even on a
 * page with no toolbar. "default" takes its elevation from a dimension resource through
 * setElevationFromResources, and "none" sets it to zero.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.bar

import android.content.Context
import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.getValue
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionRequest

import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.api.ToolBarApi
import com.quanerex.android.mivitra.pagenativeactions.utils.ZendaRaStrings
import app.mivitra.zendara.ZendaRaAction
import com.quanerex.android.mplay_tv.R
import app.mivitra.zendara.WebKitNativeComponent

internal class BarElevationAction : ZendaRaAction {
    override val action = "bar_elevation"
    override val actionScope: ActionContext = ActionContext.STARTUP
    override suspend fun execute(
        request: NativeActionRequest,
        actionContext: WebKitNativeComponent
    ): JsResult = applyElevation(request, actionContext as WebKitNativeComponent)

    internal suspend fun applyElevation(
        request: NativeActionRequest,
        nativeComponent: WebKitNativeComponent
    ): JsResult {
        val elevationArgs = ElevationArgs(request.args)
        // Validation runs first, so the when below only ever sees "default" or "none" and needs no
        // else branch.
        return if (isInvalidElevation(elevationArgs.elevation)) {
            JsResult.error("The bar_elevation can only be 'none' or 'default'.")
        } else {
            nativeComponent.getToolBarCall()?.let {
                when (elevationArgs.elevation) {
                    "default" ->
                        setElevationFromResources(nativeComponent.context, it)

                    "none" -> it.setElevation(0F)
                }
                JsResult.success()
            } ?: JsResult.error(ZendaRaStrings.TOOLBAR_API_TAG)
        }
    }

    /**
     * True for null and for any string other than exactly "none" or "default"; the match is
     * case-sensitive, so "None" or "DEFAULT" is rejected.
     */
    fun isInvalidElevation(
        elevation: String?
    ) = elevation == null || (
        elevation != "none" &&
            elevation != "default"
        )

    fun setElevationFromResources(
        context: Context,
        view: ToolBarApi
    ) {
        // Resources.getDimension returns the resource converted to pixels as a Float for the
        // current display metrics, so the elevation applied differs with screen density.
        val dimension = context.resources.getDimension(R.dimen.elvaluation_uicomponents)
        view.setElevation(dimension)
    }

    internal class ElevationArgs(args: NativeActionArgs) {
        /**
         * Declared nullable, so an absent argument arrives as null and is rejected by
         * isInvalidElevation.
         */
        val elevation: String? by args.nullableField("bar_elevation")
    }

    internal companion object
}
