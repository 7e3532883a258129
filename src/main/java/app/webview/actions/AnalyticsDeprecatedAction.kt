package app.webview.actions

import app.webkit.solmevio.PageAction
import app.webkit.solmevio.WebKitSolmeVio
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.action.api.WebKitActionContext
import com.quanerex.android.mivitra.core.js.message.JsResult

/**
 * track_analytics
 * MLAnalytics is deprecated. This method is deprecated and MLAnalytics object should no longer be used.
 */
internal class AnalyticsDeprecatedAction : PageAction {

    override val action = "track_analytics"

    override val actionScope = ActionContext.NONE

    /**
     * The cast throws ClassCastException if the context is not a WebKitSolmeVio.
     */
    override suspend fun execute(request: NativeActionRequest, context: WebKitActionContext): JsResult =
        rejectDeprecated(request, context as WebKitSolmeVio)

    /**
     * Always rejects: the request and context are ignored and no tracking happens.
     */
    suspend fun rejectDeprecated(request: NativeActionRequest, actionContext: WebKitSolmeVio): JsResult {
        return JsResult.error("MLAnalytics is deprecated and should no longer be used.")
    }

    companion object {
    }
}
