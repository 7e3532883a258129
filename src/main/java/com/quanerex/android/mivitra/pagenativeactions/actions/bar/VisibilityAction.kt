/*
 * Handles the "bar_visibility" request by showing or hiding the toolbar. applyVisibility rejects
 * null and any value other than "gone" or "visible" before it looks up the toolbar, then applies
 * the value, or returns the shared toolbar error when there is no toolbar. Hiding also calls
 * setEnabled(false), but showing does not call setEnabled, so "gone" followed by "visible" leaves
 * a visible bar whose enabled state is still false.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.bar

import android.view.View
import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.getValue
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.utils.ZendaRaStrings
import app.mivitra.zendara.ZendaRaAction
import app.mivitra.zendara.WebKitNativeComponent

internal class BarVisibilityAction : ZendaRaAction {
    override val action = "bar_visibility"

    override val actionScope: ActionContext = ActionContext.STARTUP

    override suspend fun execute(
        request: NativeActionRequest,
        actionContext: WebKitNativeComponent
    ): JsResult = applyVisibility(request, actionContext as WebKitNativeComponent)

    internal suspend fun applyVisibility(
        request: NativeActionRequest,
        nativeComponent: WebKitNativeComponent
    ): JsResult {
        val visibility = VisibilityArgs(request.args).visibility

        // The explicit null test comes first because isInvalidVisibility takes a non-null String;
        // it also smart-casts visibility for the when below.
        return if (visibility == null || isInvalidVisibility(visibility)) {
            JsResult.error("The bar_visibility can only be 'gone' or 'visible'.")
        } else {
            nativeComponent.getToolBarCall()?.let {
                // The when has no else branch; the validation above guarantees that exactly one of
                // the two branches runs.
                when (visibility) {
                    "gone" -> {
                        it.setVisibility(View.GONE)
                        it.setEnabled(false)
                    }

                    "visible" -> {
                        it.setVisibility(View.VISIBLE)
                    }
                }
                JsResult.success()
            } ?: JsResult.error(ZendaRaStrings.TOOLBAR_API_TAG)
        }
    }

    /**
     * Case-sensitive, so "Gone" or "VISIBLE" count as invalid.
     */
    fun isInvalidVisibility(visibility: String): Boolean =
        visibility != "gone" && visibility != "visible"

    internal class VisibilityArgs(args: NativeActionArgs) {
        /**
         * Nullable so that a missing argument reaches the null check in applyVisibility.
         */
        val visibility: String? by args.nullableField("bar_visibility")
    }

    internal companion object
}
