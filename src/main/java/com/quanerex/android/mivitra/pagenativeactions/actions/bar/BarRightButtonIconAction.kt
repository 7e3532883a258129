/*
 * Handles the bar_right_button_icon native action. It reads the icon value from the request
 * arguments and an optional label from a URI query parameter, then asks the toolbar API to load
 * the icon, mapping the outcome to a JsResult. The checks run in a fixed order (empty value,
 * 'none', missing toolbar, load result), so an earlier check decides the result before any later
 * one.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.bar

import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.action.getValue
import com.quanerex.android.mivitra.core.action.api.WebKitViewBridge
import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.api.ToolBarApi
import com.quanerex.android.mivitra.pagenativeactions.api.UriWrapper
import com.quanerex.android.mivitra.pagenativeactions.utils.ZendaRaStrings
import app.mivitra.zendara.ZendaRaAction
import app.mivitra.zendara.WebKitNativeComponent

/**
 * Action that can change the right button icon at runtime.
 *
 * - In case of the argument ('bar_right_button_icon') is missing or empty this action will fail.
 * - In case of the argument contains 'none' the icon will be hidden.
 */
class BarRightButtonIconAction : ZendaRaAction {
    private val actionName = "bar_right_button_icon"

    override val actionScope = ActionContext.STARTUP

    override val action: String
        get() = actionName

    override suspend fun execute(request: NativeActionRequest, component: WebKitNativeComponent): JsResult {
        // The label comes from the scroll API's wrapper and is null when that returns null.
        val args = ActionArgs(request.args, component.getScrollApi())
        val toolbarApi: ToolBarApi? = component.getToolBarCall()

        val iconValue: String? = args.barRightButtonIcon
        if (iconValue.isNullOrEmpty()) return JsResult.error(
            "The 'argument' cannot be empty and should be a string type. Provide a valid ODR resource."
        )

        // This is a substring match, so a value such as "nonexistent" also returns success. It is
        // checked before the toolbar, so it succeeds even when no toolbar API exists.
        if (iconValue.contains("none")) return JsResult.success()

        // Without a toolbar API the error message is the toolbar tag string.
        toolbarApi ?: return JsResult.error(ZendaRaStrings.TOOLBAR_API_TAG)

        val success =
            toolbarApi.loadRightButtonIcon(iconValue, args.srLabel, component.context, WebKitViewBridge(component.webView))

        return if (success) {
            JsResult.success()
        } else {
            JsResult.error("ODR resource not found, check if exists or is valid.")
        }
    }

    companion object

    /**
     * Definition of arguments for this action.
     */
    internal class ActionArgs(args: NativeActionArgs, uri: UriWrapper?) {
        /**
         * Read lazily from the raw request arguments, and null when the key is absent.
         */
        val barRightButtonIcon: String? by args.nullableField("bar_right_button_icon")
        /**
         * Null when the wrapper is null or the query parameter is missing.
         */
        val srLabel: String? = uri?.getQueryParameter("bar_right_button_srlabel")
    }
}
