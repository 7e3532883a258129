/*
 * Handles the "bar_title" request by reading one string argument and passing it to the toolbar as
 * its title. applyTitle rejects a null or empty title before it touches the toolbar, then returns
 * success only when getToolBarCall() yields a toolbar, and otherwise returns an error carrying the
 * shared toolbar tag.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.bar

import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.getValue
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.utils.ZendaRaStrings
import app.mivitra.zendara.ZendaRaAction
import app.mivitra.zendara.WebKitNativeComponent

internal class BarTitleAction : ZendaRaAction {
    override val action = "bar_title"

    override val actionScope = ActionContext.STARTUP

    override suspend fun execute(
        request: NativeActionRequest,
        actionContext: WebKitNativeComponent
    ): JsResult = applyTitle(request, actionContext as WebKitNativeComponent)

    internal suspend fun applyTitle(
        request: NativeActionRequest,
        nativeComponent: WebKitNativeComponent
    ): JsResult {
        val title = TitleArgs(request.args).title

        // isNullOrEmpty only rejects null and "", so a whitespace-only title such as " " passes
        // and is set as the title.
        return if (title.isNullOrEmpty()) {
            JsResult.error("The query param value cannot be null or empty.")
        } else nativeComponent.getToolBarCall()?.let {
            it.setTitle(title)
            JsResult.success()
        } ?: JsResult.error(ZendaRaStrings.TOOLBAR_API_TAG)
    }

    internal class TitleArgs(args: NativeActionArgs) {
        /**
         * Nullable so that a missing "bar_title" argument reaches the null-or-empty check above
         * instead of failing here.
         */
        val title: String? by args.nullableField("bar_title")
    }

    internal companion object
}
