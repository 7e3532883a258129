/*
 * Answers the get_group_store command with the current URL of the component's page API and takes
 * no arguments from the request.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.navigation

import app.mivitra.zendara.ZendaRaAction
import app.mivitra.zendara.WebKitNativeComponent
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.js.message.JsResult

internal class GetGroupStoreAction : ZendaRaAction {
    override val action = "get_group_store"
    override val actionScope = ActionContext.COMMAND

    override suspend fun execute(
        request: NativeActionRequest,
        component: WebKitNativeComponent
    ): JsResult {
        // When the page API is absent, the literal "{}" is returned as a success rather than as an
        // error.
        val url = component.getPageCall()?.currentUrl ?: "{}"
        return JsResult { setResult(url) }
    }

    private companion object
}
