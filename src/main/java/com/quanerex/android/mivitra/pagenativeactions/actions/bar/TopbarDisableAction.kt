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
 * Handles "topbar_disable": disables the toolbar with a clamped opacity and reports the same
 * values.
 */
internal class TopbarDisableAction : ZendaRaAction {
    override val action: String = "topbar_disable"
    override val actionType: ActionContext = ActionContext.command
    override suspend fun execute(request: ActionRequest, actionContext: WebKitActionContext)
        = disableTopbar(request, actionContext as WebKitNativeComponent)

     internal suspend fun disableTopbar(request: ActionRequest, nativeComponent: WebKitNativeComponent): JsResult {
        val disableArgs = DisableArgs(request.args)
        // Defaults are opacity 0.8, not animated, duration 0; a fractional duration is truncated
        // by toLong.
        val opacity = disableArgs.opacity.toDouble()
        val duration = disableArgs.duration.toLong()

        // Checked after the arguments are read, so an absent toolbar still returns the toolbar tag
        // error.
        if (nativeComponent.toolBar == null) {
            return JsResult.error(ZendaRaStrings.toolbarApiTag)
        }
        // Out-of-range opacity is clamped rather than rejected: -0.5 becomes 0.0 and 1.7 becomes
        // 1.0.
        val finalOpacity = opacity.clampOpacity()
        nativeComponent.toolBar!!.disable(finalOpacity, disableArgs.animated, duration)
        // The reporter gets the clamped opacity, so it matches what the toolbar received.
        nativeComponent.permissionsApi?.reportDouble(finalOpacity, disableArgs.animated, duration)
        return JsResult.success()
    }

    fun Double.clampOpacity() =
        when {
            this < 0 -> 0.0
            this > 1 -> 1.0
            else -> this
        }

    internal class DisableArgs(args: ActionArgs) {
        val opacity: Number by args.field(0.8)
        val animated: Boolean by args.field(false)
        val duration: Number by args.field(0)
    }

    internal companion object

}
