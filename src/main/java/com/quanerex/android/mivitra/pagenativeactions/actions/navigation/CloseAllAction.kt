/*
 * Handles "close_all" by passing the optional "result" string to replaceUrl on the component's
 * page call. It reports success in every case, including when getPageCall() returns null and
 * nothing is replaced.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.navigation

import app.mivitra.zendara.ZendaRaAction
import app.mivitra.zendara.WebKitNativeComponent
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.getValue
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.js.message.JsResult

open class CloseAllAction : ZendaRaAction {

    override val action: String = "close_all"

    override val actionScope: ActionContext = ActionContext.COMMAND

    override suspend fun execute(
        request: NativeActionRequest,
        component: WebKitNativeComponent,
    ): JsResult {
        val args = ResultArgs(request.args)
        // A missing "result" argument is passed to replaceUrl as null, not replaced with a
        // default.
        component.getPageCall()?.replaceUrl(args.result)
        return JsResult.success()
    }

    class ResultArgs(
        args: NativeActionArgs,
    ) {
        val result: String? by args.nullableField()
    }

    companion object
}
