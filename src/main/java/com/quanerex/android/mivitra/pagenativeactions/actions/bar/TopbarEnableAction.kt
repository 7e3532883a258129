/*
 * Handles the "topbar_enable" request by enabling the toolbar, with or without animation, and
 * passing the same flag and duration to reportFlag on whatever getPermissionsApiCall() returns.
 * Unlike the disable action, arguments are parsed only after a toolbar is found. If there is no
 * toolbar, the error with the shared toolbar tag is returned and nothing is reported.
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

internal class TopbarEnableAction : ZendaRaAction {

    override val action: String = "topbar_enable"
    override val actionScope: ActionContext = ActionContext.COMMAND
    override suspend fun execute(request: NativeActionRequest, actionContext: WebKitNativeComponent): JsResult
        = enableTopbar(request, actionContext as WebKitNativeComponent)

    internal suspend fun enableTopbar(request: NativeActionRequest, nativeComponent: WebKitNativeComponent): JsResult =
        nativeComponent.getToolBarCall()?.let {
            val enableArgs = EnableArgs(request.args)
            // toLong truncates a fractional duration, for example 300.5 becomes 300, and the
            // toolbar and the reporter get the same truncated value.
            val duration = enableArgs.duration.toLong()
            it.enable(enableArgs.animated, duration)
            // The report is sent after the enable call and is skipped when no reporter is
            // available.
            nativeComponent.getPermissionsApiCall()?.reportFlag(enableArgs.animated, duration)
            JsResult.success()
        } ?: JsResult.error(ZendaRaStrings.TOOLBAR_API_TAG)

    internal class EnableArgs(args: NativeActionArgs) {
        val animated: Boolean by args.delegate(false)
        // Typed as Number so that integer and decimal durations both parse.
        val duration: Number by args.delegate<Number>(0)
    }

    internal companion object

}
