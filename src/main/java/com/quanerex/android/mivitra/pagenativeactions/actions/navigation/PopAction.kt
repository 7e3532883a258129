package com.quanerex.android.mivitra.pagenativeactions.actions.navigation

import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.api.NavigationController
import app.mivitra.zendara.ZendaRaAction
import app.mivitra.zendara.WebKitNativeComponent
import app.webview.history.WebViewHistory

open class PopAction : ZendaRaAction {

    override val action = "pop"

    override val actionScope = ActionContext.command

    override suspend fun run(
        request: NativeActionRequest,
        component: WebKitNativeComponent,
    ): JsResult = execute(request, component)

    private suspend fun execute(request: NativeActionRequest, component: WebKitNativeComponent): JsResult {
        val args = PopArgs(request.args)
        // Number.toInt() truncates, so a fractional value such as 2.7 becomes 2; the default when
        // "screens" is absent is 1.
        val screens = args.screensToClose.toInt()
        val isHistoryEnabled = args.isHistoryEnabled
        with(component.webKitSolmeVio) {
            val webViewHistory = webView()
            if (isHistoryEnabled) {
                popScreens(webViewHistory, screens, component.pageApi())
            } else {
                component.pageApi()?.pop(screens)
            }
        }
        return JsResult.success()
    }

    private fun popScreens(
        webViewHistory: WebViewHistory?,
        screens: Int,
        navigationController: NavigationController?
    ) {
        // Entries behind the current page: a snapshot of 4 items gives 3, and no history at all
        // gives 0.
        val backStackCount = webViewHistory?.snapshot()?.items?.size?.dec() ?: 0
        when {
            // Only when the WebView can go back the requested count is the pop handled inside the
            // page history.
            webViewHistory?.canNavigate(screens) == true -> {
                webViewHistory.navigate(backStackCount)
            }
            navigationController != null -> {
                // Screens the WebView history cannot cover are popped natively: asking for 5 with
                // 3 back entries pops 2 screens.
                val finalPopValue = screens - backStackCount
                navigationController.pop(finalPopValue)
            }
            else -> { /** can't  nav */ }
        }
    }

    private class PopArgs(args: NativeActionArgs) {
        /**
         * Defaults keep a bare "pop" call closing one native screen without consulting the WebView
         * history.
         */
        val screensToClose: Number by args.field(1, "screens")
        val isHistoryEnabled: Boolean by args.field(false, "isHistoryEnabled")
    }

    companion object
}
