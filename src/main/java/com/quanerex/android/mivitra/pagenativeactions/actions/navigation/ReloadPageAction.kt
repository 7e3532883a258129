/*
 * Answers the page's "reload" command by calling the host's reloader API, returning a success
 * result once the reload has been asked for.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.navigation

import app.webkit.solmevio.PageAction
import app.webkit.solmevio.WebKitSolmeVio
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.js.message.JsResult

/**
 * An action that reloads the current web page.
 */
internal class ReloadAction : PageAction {
    override val action = "reload"
    override val actionContext = ActionContext.command()

    override suspend fun execute(
        request: NativeActionRequest,
        actions: WebKitSolmeVio
    ): JsResult {
        // With no reloaderApi, the action stops here and the page gets this error message rather
        // than a success result.
        val reloadHelper = actions.reloaderApi ?: return JsResult.error(reloaderApiError)

        reloadHelper.reload()
        return JsResult.success()
    }

    private companion object {
        const val reloaderApiError = "Could not complete the action due to an error with the 'WebKit Reloader API'. Report it to WebKit."
    }
}
