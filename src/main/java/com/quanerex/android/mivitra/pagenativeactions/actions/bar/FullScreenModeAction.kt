/*
 * Handles the "full_screen_mode" request by hiding or showing the toolbar, with or without
 * animation, and reporting the change to whatever getPermissionsApiCall() returns. applyScreenMode
 * first requires a toolbar and an available top bar, then passes the toolbar, the reporter and the
 * parsed arguments to setScreenMode. Full screen maps to View.GONE and leaving it maps to
 * View.VISIBLE, and the same visibility, animation flag and duration go to both the toolbar and
 * the reporter.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.bar

import android.view.View
import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.action.getValue
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.api.ToolBarApi
import com.quanerex.android.mivitra.pagenativeactions.api.TrackingReporter
import com.quanerex.android.mivitra.pagenativeactions.utils.ZendaRaStrings
import app.mivitra.zendara.ZendaRaAction
import app.mivitra.zendara.WebKitNativeComponent

internal class FullScreenModeAction : ZendaRaAction {

    override val action = "full_screen_mode"
    override val actionScope: ActionContext = ActionContext.COMMAND

    override suspend fun execute(
        request: NativeActionRequest,
        actionContext: WebKitNativeComponent
    ): JsResult = applyScreenMode(request, actionContext)

    fun setScreenMode(
        toolbarApi: ToolBarApi,
        trackingReporter: TrackingReporter?,
        screenMode: ScreenModeArgs
    ): JsResult {
        // The order differs per branch: entering full screen reports before animating, and leaving
        // it animates before reporting. The reporter may be null, in which case only the toolbar
        // changes. The method returns success in both branches.
        if (screenMode.fullScreenMode) {
            trackingReporter?.reportInt(
                View.GONE,
                screenMode.animated,
                screenMode.duration.toLong()
            )
            toolbarApi.animateVisibility(
                View.GONE,
                screenMode.animated,
                screenMode.duration.toLong()
            )
        } else {
            toolbarApi.animateVisibility(
                View.VISIBLE,
                screenMode.animated,
                screenMode.duration.toLong()
            )

            trackingReporter?.reportInt(
                View.VISIBLE,
                screenMode.animated,
                screenMode.duration.toLong()
            )
        }
        return JsResult.success()
    }

    internal suspend fun applyScreenMode(
        request: NativeActionRequest,
        nativeComponent: WebKitNativeComponent
    ): JsResult {
        val args = ScreenModeArgs(request.args)
        return when {
            // The later branches call getToolBarCall() again and use !!, so they rely on it still
            // returning the toolbar that passed this null check.
            nativeComponent.getToolBarCall() == null -> {
                JsResult.error(ZendaRaStrings.TOOLBAR_API_TAG)
            }
            (!nativeComponent.getToolBarCall()!!.isTopBarAvailable()) -> {
                JsResult.error(
                    "It is not possible to" +
                            " change the screen mode on this page as the top bar is not available."
                )
            }
            else -> setScreenMode(
                nativeComponent.getToolBarCall()!!,
                nativeComponent.getPermissionsApiCall(),
                args
            )
        }
    }

    internal class ScreenModeArgs(args: NativeActionArgs) {
        /**
         * false is passed as the fallback here, so a request without this argument takes the show
         * path and makes the bar visible.
         */
        val fullScreenMode: Boolean by args.delegate(
            false,
            "full_screen_mode_enabled"
        )
        val animated: Boolean by args.delegate(
            false,
            "animated"
        )

        /**
         * Typed as Number so that integer and decimal values both parse; each use converts it with
         * toLong.
         */
        val duration: Number by args.delegate<Number>(0, "animation_duration")
    }

    internal companion object
}
