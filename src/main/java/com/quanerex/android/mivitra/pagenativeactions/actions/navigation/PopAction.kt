/*
 * Handles the "pop" command by closing screens, choosing between in-page web history and native
 * screen popping. execute reads the count and the history flag from the request. It then either
 * hands off to popScreens or pops native screens directly. popScreens tries web history first and
 * pops natively only what history cannot cover. The result is always success, even when nothing
 * could be navigated.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.navigation

import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.getValue
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.api.NavigationController
import app.mivitra.zendara.ZendaRaAction
import app.mivitra.zendara.WebKitNativeComponent
import app.webview.history.WebViewHistory

open class PopAction : ZendaRaAction {

    override val action = "pop"

    override val actionScope = ActionContext.COMMAND

    override suspend fun execute(request: NativeActionRequest, component: WebKitNativeComponent): JsResult {
        val args = PopArgs(request.args)
        // A fractional count is truncated by toInt, so 2.7 closes 2 screens; a missing "screens"
        // argument gives 1.
        val screens = args.screensToClose.toInt()
        val isHistoryEnabled = args.isHistoryEnabled
        with(component) {
            val webViewHistory = webView?.navigationController
            if (isHistoryEnabled) {
                // The page call is passed as the fallback controller, used only when web history
                // cannot take the whole count.
                popScreens(webViewHistory, screens, component.getPageCall())
            } else {
                component.getPageCall()?.pop(screens)
            }
        }
        return JsResult.success()
    }

    private fun popScreens(
        webViewHistory: WebViewHistory?,
        screens: Int,
        navigationController: NavigationController?
    ) {
        // Counts the entries behind the current one: 3 snapshot items give 2, and no history gives
        // 0.
        val backStackCount = webViewHistory?.snapshot()?.items?.size?.dec() ?: 0
        when {
            webViewHistory?.canNavigate(screens) == true -> {
                webViewHistory.navigate(screens)
            }
            navigationController != null -> {
                // Only the remainder that history could not absorb is popped natively: screens 5
                // with backStackCount 2 pops 3.
                val finalPopValue = screens - backStackCount
                navigationController.pop(finalPopValue)
            }
            else -> { /** can't  nav */ }
        }
    }

    private class PopArgs(args: NativeActionArgs) {
        val screensToClose: Number by args.delegate<Number>(1, "screens")
        val isHistoryEnabled: Boolean by args.delegate(false, "isHistoryEnabled")
    }

    companion object
}
