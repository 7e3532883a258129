package com.quanerex.android.mivitra.pagenativeactions.actions.navigation

import app.mivitra.zendara.ZendaRaAction
import app.mivitra.zendara.WebKitNativeComponent
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.getValue
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.js.message.JsResult

/**
 * An action that enables the delegation of the back event to the back event callback registry.
 */
internal class EnableBackEventDelegateAction : ZendaRaAction {
    override val action = "enable_back_event_delegate"
    override val actionScope = ActionContext.COMMAND

    override suspend fun execute(
        request: NativeActionRequest,
        component: WebKitNativeComponent
    ): JsResult {
        val callbackKey = CallbackKeyArgs(request.args).callbackKey

        val callbackRegistry = component.getBackCallback()
        return when {
            // if an id is passed, add to registry
            callbackKey != null -> callbackRegistry?.addCallback(callbackKey)
            // if not, use the default callback
            else -> callbackRegistry?.addDefaultCallback()
        }.let { JsResult.success() }
    }

    /**
     * Arguments for the enable back event action.
     */
    class CallbackKeyArgs(args: NativeActionArgs) {
        /**
         * The key of the back event callback to enable.
         * If not provided, the callback will be to the default back event callback.
         */
        val callbackKey by args.nullableField<String>("callback_key")
    }

    private companion object
}
