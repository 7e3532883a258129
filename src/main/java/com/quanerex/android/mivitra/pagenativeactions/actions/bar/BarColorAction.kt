/*
 * Sets the toolbar background color from the "bar_color" request argument. execute hands off to
 * executeWithArgs, which rejects a null or empty value and gets the toolbar API from the
 * component. It then passes the string to applyColor: a hex code goes straight to setBarColorHex,
 * and any other string is resolved by name with resolveColor against the component's context. A
 * missing toolbar, an unresolved name and a Resources.NotFoundException each become a JsResult
 * error instead of an exception.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.bar

import android.content.res.Resources
import app.mivitra.zendara.ZendaRaAction
import app.mivitra.zendara.WebKitNativeComponent
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.getValue

import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.api.ToolBarApi
import com.quanerex.android.mivitra.pagenativeactions.utils.ZendaRaStrings
import resource.utils.resolveColor
import utils.isHexColorCode

class BarColorAction : ZendaRaAction {

    companion object

    private val actionName: String = "bar_color"

    private val actionType: ActionContext = ActionContext.STARTUP

    override val actionScope: ActionContext
        get() = actionType

    override val action: String
        get() = actionName

    override suspend fun execute(request: NativeActionRequest, context: WebKitNativeComponent): JsResult {
        return executeWithArgs(request, context as WebKitNativeComponent)
    }

    /**
     * Arguments read from the request for this action.
     */
    class BarColorArgs(args: NativeActionArgs) {
        /**
         * May be null; executeWithArgs gives null and empty the same error, so the later non-null
         * assertion only runs on a non-empty string.
         */
        val barColor by args.nullableField<String>("bar_color")
    }

    private suspend fun executeWithArgs(
        request: NativeActionRequest,
        component: WebKitNativeComponent
    ): JsResult {
        //retrieve the arguments from the request
        val args = BarColorArgs(request.args)
        try {
            return if (args.barColor.isNullOrEmpty()) {
                JsResult.error("The 'color' must be a string in hexadecimal format RRGGBB or a valid Andes UI Color.")
            } else {
                // If the component has no toolbar API, the result is the TOOLBAR_API_TAG error and
                // no color is applied.
                component.getToolBarCall()?.let {
                    applyColor(it, component, args.barColor!!)
                } ?: JsResult.error(ZendaRaStrings.TOOLBAR_API_TAG)
            }
        } catch (ex: Resources.NotFoundException) {
            // A Resources.NotFoundException raised anywhere in the lookup becomes an error result
            // that includes the rejected value.
            return JsResult.error("The provided Hexadecimal or Andes UI color is invalid: " + args.barColor)
        }
    }

    private fun applyColor(toolbar: ToolBarApi, component: WebKitNativeComponent, url: String): JsResult {
        // The hex check runs first, so a string that passes isHexColorCode is never looked up by
        // name.
        return if (isHexColorCode(url)) {
            toolbar.setBarColorHex(url)
            JsResult.success()
        } else {
            applyColorByName(component, toolbar, url)
        }
    }

    private fun applyColorByName(component: WebKitNativeComponent, toolbar: ToolBarApi, url: String): JsResult {
        // With no context there is nothing to resolve against, so the call returns success and
        // leaves the toolbar unchanged.
        val context = component.context ?: return JsResult.success()
        val color = resolveColor(context, url)
        // If resolveColor returns null, the result uses the same error message as an empty
        // argument.
        color?.let {
            toolbar.setBarColor(it)
            return JsResult.success()
        } ?: return JsResult.error("The 'color' must be a string in hexadecimal format RRGGBB or a valid Andes UI Color.")
    }
}
