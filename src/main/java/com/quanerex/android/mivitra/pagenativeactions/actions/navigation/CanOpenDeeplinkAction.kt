/*
 * Tells the page whether a deeplink can be opened. It first rejects a missing or empty "deeplink"
 * argument, then parses the string into a Uri. IntentResolver then checks whether anything can
 * handle it, optionally only inside the current app. The boolean answer is wrapped in
 * CanOpenDeeplinkResultLambda rather than returned as a plain success.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.navigation

import android.net.Uri
import app.webkit.solmevio.PageAction
import app.webkit.solmevio.WebKitSolmeVio
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.getValue
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.utils.IntentResolver

class CanOpenDeeplinkAction : PageAction {

    override val action: String = "can_open_deeplink"

    override val actionScope: ActionContext = ActionContext.COMMAND

    /**
     * One resolver is created per action instance and reused for every request it handles.
     */
    private val intentResolver = IntentResolver()

    override suspend fun execute(
        request: NativeActionRequest,
        context: WebKitSolmeVio
    ): JsResult {
        val args = DeeplinkArgs(request.args)
        val deeplinkHost = args.deeplink
        // Both null and "" return this error before any parsing happens.
        if (deeplinkHost.isNullOrEmpty()) {
            return JsResult.error("The 'deeplink' cannot be empty or null and should be a string type.")
        }
        val uri = Uri.parse(deeplinkHost)
        val canResolveUri = intentResolver.canResolveUri(context.context, uri, args.onlyCurrentApp)
        return JsResult(CanOpenDeeplinkResultLambda(canResolveUri))
    }

    class DeeplinkArgs(
        args: NativeActionArgs,
    ) {
        val deeplink: String? by args.nullableField()
        /**
         * When "only_current_app" is absent, the check is not limited to the current app.
         */
        val onlyCurrentApp: Boolean by args.delegate(false, "only_current_app")
    }

    companion object
}
