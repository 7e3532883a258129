/*
 * Handles the "bar_content_color" request by reading a color string from the request arguments and
 * applying it to the component's toolbar. Hex codes go to the toolbar as they are. Any other value
 * is resolved as a named color through the component's context first. A
 * Resources.NotFoundException raised during that lookup becomes an error that quotes the input.
 * Unresolvable values get a format error instead.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.navigation

import android.content.res.Resources
import app.mivitra.zendara.ZendaRaAction
import app.mivitra.zendara.WebKitNativeComponent
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.api.ToolBarApi
import com.quanerex.android.mivitra.pagenativeactions.utils.ZendaRaStrings
import resource.resolveColor
import utils.isHexColorCode

class BarContentColorAction : ZendaRaAction {

    override val action: String = "bar_content_color"

    override val actionScope: ActionContext = ActionContext.startup

    override suspend fun execute(
        request: NativeActionRequest,
        component: WebKitNativeComponent,
    ): JsResult {
        val args = ColorArgs(request.args)
        return try {
            // A null or empty argument skips to the format error below. A present value with no
            // toolbar gets the toolbar error instead, because the inner elvis is inside this let
            // and always yields a result.
            args.barContentColor.takeIf { !it.isNullOrEmpty() }?.let {
                component.toolBar?.let { api ->
                    applyColor(api, component, it)
                } ?: JsResult.error(ZendaRaStrings.toolbarApiTag)
            } ?: JsResult.error(
                "The 'color' must be a string in hexadecimal format RRGGBB or a valid Andes UI Color."
            )
        } catch (error: Resources.NotFoundException) {
            // Only NotFoundException is caught here, so any other exception from resolution or
            // from the toolbar leaves execute.
            JsResult.error("The provided Hexadecimal or Andes UI color is invalid: ${args.barContentColor}")
        }
    }

    fun applyColor(api: ToolBarApi, component: WebKitNativeComponent, it: String): JsResult =
        if (isHexColorCode(input = it)) {
            api.setBarContentColor(color = it)
            JsResult.success()
        } else {
            component.resolveBarColor(api, color = it)
        }

    private fun WebKitNativeComponent.resolveBarColor(api: ToolBarApi, color: String): JsResult {
        // Without a context there is nothing to resolve the color against
        val context = this.context ?: return JsResult.error(
            "The color could not be resolved because no context is available: $color"
        )
        // When resolveColor returns null, nothing is set and the format error is returned.
        // Otherwise the resolved value is applied first, and then success is mapped from it.
        return context.resolveColor(color)?.also {
            api.setBarContentColor(color = it)
        }?.let {
            JsResult.success()
        } ?: JsResult.error(
            "The 'color' must be a string in hexadecimal format RRGGBB or a valid Andes UI Color."
        )
    }

    class ColorArgs(
        args: NativeActionArgs,
    ) {
        /**
         * Reads the "bar_content_color" key, and the property is null when the key is absent.
         */
        val barContentColor: String? by args.nullableFieldWithName(key = "bar_content_color")
    }

    companion object
}
