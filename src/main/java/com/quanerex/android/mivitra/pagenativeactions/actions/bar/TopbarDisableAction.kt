/*
 * Handles the "topbar_disable" request by disabling the toolbar at a given opacity, with or
 * without animation, and reporting the values applied. disableTopbar reads the opacity, animation
 * flag and duration, returns an error if there is no toolbar, and clamps the opacity into 0..1. It
 * then passes the same clamped values to disable on the toolbar and to reportDouble on the
 * reporter, if one exists.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.bar

import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.getValue
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.utils.ZendaRaStrings
import app.mivitra.zendara.ZendaRaAction
import app.mivitra.zendara.WebKitNativeComponent

internal class TopbarDisableAction : ZendaRaAction {
    override val action: String = "topbar_disable"
    override val actionScope: ActionContext = ActionContext.COMMAND
    override suspend fun execute(request: NativeActionRequest, actionContext: WebKitNativeComponent)
        = disableTopbar(request, actionContext as WebKitNativeComponent)

     internal suspend fun disableTopbar(request: NativeActionRequest, nativeComponent: WebKitNativeComponent): JsResult {
        val disableArgs = DisableArgs(request.args)
        // Arguments are read and converted before the toolbar check, so they are parsed even when
        // the call ends in an error.
        val opacity = disableArgs.opacity.toDouble()
        val duration = disableArgs.duration.toLong()

        if (nativeComponent.getToolBarCall() == null) {
            return JsResult.error(ZendaRaStrings.TOOLBAR_API_TAG)
        }
        // Clamping happens before both calls, so the toolbar and the reporter receive the same
        // value: 1.5 becomes 1.0, -0.2 becomes 0.0, and 0.5 is unchanged.
        val finalOpacity = opacity.clampOpacity()
        nativeComponent.getToolBarCall()!!.disable(finalOpacity, disableArgs.animated, duration)
        nativeComponent.getPermissionsApiCall()?.reportDouble(finalOpacity, disableArgs.animated, duration)
        return JsResult.success()
    }

    /**
     * NaN fails both comparisons and is returned unchanged.
     */
    fun Double.clampOpacity() =
        when {
            this < 0 -> 0.0
            this > 1 -> 1.0
            else -> this
        }

    internal class DisableArgs(args: NativeActionArgs) {
        /**
         * Unlike ScreenModeArgs, these delegates name no argument key. The value passed for
         * opacity, 0.8, already lies inside the range clampOpacity allows.
         */
        val opacity: Number by args.delegate<Number>(0.8)
        val animated: Boolean by args.delegate(false)
        val duration: Number by args.delegate<Number>(0)
    }

    internal companion object

}
