/*
 * Handles the page's set-height request. Raw arguments are read into typed height, animation and
 * duration values. These are passed to the view's message API to resize the view, and the outcome
 * is mapped to a success or error result for the page. execute requires the given context to be a
 * WebKitSolmeVio, because the cast before use throws otherwise.
 */
package app.height

import app.webkit.solmevio.PageAction
import app.webkit.solmevio.WebKitSolmeVio
import app.webview.height.HeightResult
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.action.api.WebKitActionContext
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.actions.webview.height.HeightSizeErrors
import com.quanerex.android.mivitra.pagenativeactions.api.ViewHeightApi

// Native action that adjusts the height of the webview according to what the web page requests.
class HeightAction : PageAction {

    /**
     * Action name the page uses to invoke this handler.
     */
    override val action: String = "wkc_set_height"

    override fun actionScope(): ActionContext {
        return ActionContext.NONE
    }

    override suspend fun execute(
        request: NativeActionRequest,
        actionContext: WebKitActionContext,
    ): JsResult = executeWithView(request, actionContext as WebKitSolmeVio)

    suspend fun executeWithView(
        request: NativeActionRequest,
        solmeVio: WebKitSolmeVio,
    ): JsResult {
        val actionArgs = HeightActionArguments(request.args())
        // If the message API is absent, the action fails with the same message used for an
        // unavailable view, without attempting a resize.
        val result = solmeVio.messageApi__experimental()?.resolveHeightSize(
            actionArgs.heightWithUnit,
            context = solmeVio.context(),
            animate = actionArgs.useAnimation,
            animationDurationMs = actionArgs.animationDuration,
        ) ?: return JsResult.error("There is no view available to apply the changes.")

        return result.toJsResult()
    }

    /**
     * Translates the resize outcome into the page result, and the availability error reuses the
     * no-view message.
     */
    private fun HeightResult.toJsResult(): JsResult = when (this) {
        is HeightResult.Success -> JsResult.success()
        is HeightResult.Error -> when (this.error) {
            HeightSizeErrors.InvalidValue ->
                JsResult.error("The provided 'height' is invalid. It must be a string type with the number and a valid unit.")
            HeightSizeErrors.InvalidByNegativeSize ->
                JsResult.error("The 'height' size must be a positive number.")
            HeightSizeErrors.InvalidByAvailability ->
                JsResult.error("There is no view available to apply the changes.")
        }
    }

    /**
     * Missing arguments fall back to defaults: no animation and a duration of 200, passed on as
     * milliseconds. Height stays null when absent.
     */
    data class HeightActionArguments(val nativeArgs: NativeActionArgs) {
        private val heightWithUnitArgument = nativeArgs.nullableField<String>("height")
        val heightWithUnit by heightWithUnitArgument

        private val useAnimationArgument = nativeArgs.field(false, "animation")
        val useAnimation by useAnimationArgument

        private val animationDurationArgument = nativeArgs.field(200, "duration")
        val animationDuration by animationDurationArgument
    }

    companion object
}
