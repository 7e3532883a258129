package com.quanerex.android.mivitra.pagenativeactions.actions.navigation

import app.mivitra.zendara.ZendaRaAction
import app.mivitra.zendara.WebKitNativeComponent
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.getValue
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.js.message.JsResult

/**
 * An action that disables the delegation of the back event to the back event callback registry.
 */
internal class DisableBackEventDelegateAction : ZendaRaAction {
    override val action = "disable_back_event_delegate"
    override val actionScope = ActionContext.COMMAND

    override suspend fun execute(
        request: NativeActionRequest,
        component: WebKitNativeComponent
    ): JsResult {
        val callbackKey = CallbackKeyArgs(request.args).callbackKey

        val callbackRegistry = component.getBackCallback()
        return when {
            callbackKey != null -> callbackRegistry?.removeCallback(callbackKey)
            else -> callbackRegistry?.removeDefaultCallback()
        }.let { JsResult.success() }
    }

    /**
     * Arguments for the disable back event action.
     */
    class CallbackKeyArgs(args: NativeActionArgs) {
        /**
         * The key of the back event callback to disable.
         * If not provided, the callback will be to the default back event callback.
         */
        val callbackKey by args.nullableField<String>("callback_key")
    }

    private companion object
}
