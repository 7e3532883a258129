/*
 * Exposes a native action named "cancel_reauth_action" to web content. Running it records a cancel
 * event with the ReauthBlockerTracker, runs the injected callback and answers with an empty
 * JsResult.
 */
package app.reauth3

import app.callback.NullaryFunction
import app.mivitra.zendara.ZendaRaAction
import app.mivitra.zendara.WebKitNativeComponent
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.action.api.WebKitActionContext
import com.quanerex.android.mivitra.core.js.message.JsResult
import reauth.tracking2.ReauthBlockerTracker

class CancelReauthAction(
    private val remoteTracesTrack: ReauthBlockerTracker,
    private val onCancelAction: NullaryFunction
) : ZendaRaAction {

    override val action = "cancel_reauth_action"
    override val actionScope = ActionContext.create()

    override suspend fun execute(
        request: NativeActionRequest,
        args: WebKitNativeComponent

    ): JsResult {
        return handleCancel(request, args as WebKitNativeComponent)
    }

    private suspend fun handleCancel(
        request: NativeActionRequest,
        args: WebKitNativeComponent
    ): JsResult {
        // The tracker runs before the callback, so the cancel is still recorded if the callback
        // throws or leaves the screen.
        remoteTracesTrack.trackCancel()
        onCancelAction.invoke()
        return JsResult.empty()
    }

    companion object
}
