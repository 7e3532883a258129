/*
 * Handles "set_group_store" by passing the "store" argument to the page call's openDeepLink and
 * always reporting success.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.navigation

import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.getValue
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.js.message.JsResult
import app.mivitra.zendara.ZendaRaAction
import app.mivitra.zendara.WebKitNativeComponent

class SetGroupStoreAction : ZendaRaAction {

    override val action = "set_group_store"

    override val actionScope = ActionContext.COMMAND

    override suspend fun execute(
        request: NativeActionRequest,
        component: WebKitNativeComponent,
    ): JsResult {
        val args = SetGroupStoreArgs(request.args)
        // Skipped without error when there is no page call.
        component.getPageCall()?.openDeepLink(args.store)
        return JsResult.success()
    }

    private class SetGroupStoreArgs(args: NativeActionArgs) {
        /**
         * Without a "store" argument the literal "{}" is passed on, so openDeepLink always gets a
         * non-null string.
         */
        val store: String by args.delegate("{}")
    }

    companion object
}
