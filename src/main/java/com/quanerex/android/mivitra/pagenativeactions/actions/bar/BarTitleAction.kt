package com.quanerex.android.mivitra.pagenativeactions.actions.bar

import com.quanerex.android.mivitra.core.action.ActionArgs
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.ActionRequest
import com.quanerex.android.mivitra.core.action.api.WebKitActionContext
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.utils.ZendaRaStrings
import app.mivitra.zendara.ZendaRaAction
import app.mivitra.zendara.WebKitNativeComponent

/**
 * Handles "bar_title": sets the toolbar title from the "bar_title" argument.
 */
internal class BarTitleAction : ZendaRaAction {
    override val action = "bar_title"

    override val actionType = ActionContext.startup

    override suspend fun execute(
        request: ActionRequest,
        actionContext: WebKitActionContext
    ): JsResult = applyTitle(request, actionContext as WebKitNativeComponent)

    internal suspend fun applyTitle(
        request: ActionRequest,
        nativeComponent: WebKitNativeComponent
    ): JsResult {
        val title = TitleArgs(request.args).title

        // A missing title and an empty title both give an error; a blank title such as " " is
        // still applied.
        return if (title.isNullOrEmpty()) {
            JsResult.error("The query param value cannot be null or empty.")
        } else nativeComponent.toolBar?.let {
            // The text is passed on as given, with no trimming.
            it.setTitle(title)
            JsResult.success()
        } ?: JsResult.error(ZendaRaStrings.toolbarApiTag)
    }

    internal class TitleArgs(args: ActionArgs) {
        val title: String? by args.nullableField("bar_title")
    }

    internal companion object
}
