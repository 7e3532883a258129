/*
 * Answers the track_analytics page action with an error result, so a page calling the MLAnalytics
 * object gets a rejection and no event is tracked. execute casts the context and delegates to
 * rejectDeprecated, which ignores both arguments and always returns the same message.
 */
package app.webview.actions

import app.mivitra.zendara.ZendaRaAction
import app.mivitra.zendara.WebKitNativeComponent
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.action.api.WebKitActionContext
import com.quanerex.android.mivitra.core.js.message.JsResult

/**
 * track_analytics
 * MLAnalytics is deprecated. This method is deprecated and MLAnalytics object should no longer be used.
 */
internal class LegacyAnalyticsAction : ZendaRaAction {

    override val action = "track_analytics"

    override val actionScope: ActionContext = ActionContext.NONE

    /**
     * The cast throws ClassCastException when the context is not a WebKitNativeComponent, before
     * rejectDeprecated runs.
     */
    override suspend fun execute(request: NativeActionRequest, context: WebKitActionContext): JsResult =
        rejectDeprecated(request, context as WebKitNativeComponent)

    suspend fun rejectDeprecated(request: NativeActionRequest, actionContext: WebKitNativeComponent): JsResult {
        return JsResult.error("MLAnalytics is deprecated and should no longer be used.")
    }

    companion object {
    }
}
