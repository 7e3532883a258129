/*
 * Handles the "reload" command by calling clearHistory() on the object the component returns from
 * getPageCall(), then reports success; when that object is absent, it returns an error result to
 * the page instead.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.navigation

import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.js.message.JsResult
import app.mivitra.zendara.ZendaRaAction
import app.mivitra.zendara.WebKitNativeComponent

class ReloadAction : ZendaRaAction {

    override val action = "reload"

    override val actionScope = ActionContext.COMMAND

    override suspend fun execute(request: NativeActionRequest, component: WebKitNativeComponent): JsResult {
        return run(component)
    }

    private fun run(component: WebKitNativeComponent): JsResult {
        val zendaRaReloaderApi = component.getPageCall()
        // A null from getPageCall() is the only case that produces an error result here.
        return if (zendaRaReloaderApi != null) {
            zendaRaReloaderApi.clearHistory()
            JsResult.success()
        } else {
            JsResult.error("Could not complete the action due to an error with the 'WebKit Reloader API'. Report it to WebKit.")
        }
    }

    companion object
}
