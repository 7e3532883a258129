package com.quanerex.android.mivitra.pagenativeactions.actions.bar

import com.quanerex.android.mivitra.core.action.ActionArgs
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.ActionRequest
import com.quanerex.android.mivitra.core.action.api.WebKitActionContext
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.utils.ZendaRaStrings
import app.mivitra.zendara.ZendaRaAction
import app.mivitra.zendara.WebKitNativeComponent

/**
 * Handles "topbar_enable": enables the toolbar, optionally animated, and reports the call.
 */
internal class TopbarEnableAction : ZendaRaAction {

    override val action: String = "topbar_enable"
    override val actionType: ActionContext = ActionContext.command
    override suspend fun execute(request: ActionRequest, actionContext: WebKitActionContext): JsResult
        = enableTopbar(request, actionContext as WebKitNativeComponent)

    internal suspend fun enableTopbar(request: ActionRequest, nativeComponent: WebKitNativeComponent): JsResult =
        nativeComponent.toolBar?.let {
            // The arguments are read only when a toolbar exists; without one the result is the
            // toolbar tag error.
            val enableArgs = EnableArgs(request.args)
            // A duration of 2.9 becomes 2 because toLong truncates; the default is 0.
            val duration = enableArgs.duration.toLong()
            it.enable(enableArgs.animated, duration)
            // Reporting is skipped when no permissionsApi is present, and the action still
            // succeeds.
            nativeComponent.permissionsApi?.reportFlag(enableArgs.animated, duration)
            JsResult.success()
        } ?: JsResult.error(ZendaRaStrings.toolbarApiTag)

    internal class EnableArgs(args: ActionArgs) {
        val animated: Boolean by args.field(false)
        val duration: Number by args.field(0)
    }

    internal companion object

}
