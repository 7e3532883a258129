/*
 * Reads the optional inputType argument of a startup-scoped page action, maps it
 * case-insensitively onto a WebkitWebViewKeyboardType and asks the web view to open that keyboard,
 * falling back to TEXT when nothing matches.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.useractions

import app.webkit.solmevio.PageAction
import app.webkit.solmevio.WebKitSolmeVio
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.action.getValue
import com.quanerex.android.mivitra.core.config.webview.WebkitWebViewKeyboardType
import com.quanerex.android.mivitra.core.js.message.JsResult

/**
 * ### Handler:
 * `keyboard_open_at_start`
 *
 * ### Description:
 * Sets the keyboard type of the web view from the `inputType` argument.
 * Unknown or missing input types fall back to the text keyboard.
 *
 * ### Args:
 * ```
 * {
 *   "inputType": "<keyboard input name>"
 * }
 * ```
 */
class KeyboardOpenAtStartAction : PageAction {
    override val action: String = "keyboard_open_at_start"
    override val actionScope: ActionContext = ActionContext.STARTUP

    override suspend fun execute(
        request: NativeActionRequest,
        context: WebKitSolmeVio
    ): JsResult = handleAction(request, context)

    @JvmSynthetic
    suspend fun handleAction(
        request: NativeActionRequest,
        context: WebKitSolmeVio
    ): JsResult {
        val inputName = InputFieldIdArgument(request.args).inputType.toKeyboardType()
        // When webView is null the call is skipped, yet the action still returns success.
        context.webView?.openKeyboard(inputName)
        return JsResult.success()
    }

    private fun String?.toKeyboardType(): WebkitWebViewKeyboardType {
        // Scans the enum entries in declaration order and returns the first whose inputName equals
        // the lowercased argument, so "Number" and "number" pick the same entry; a null argument
        // compares as null, and a miss falls back to TEXT.
        return WebkitWebViewKeyboardType.values().find {
            it.inputName == this?.lowercase()
        } ?: WebkitWebViewKeyboardType.TEXT
    }

    internal data class InputFieldIdArgument(private val nativeArgs: NativeActionArgs) {
        /**
         * Read from the request arguments through property delegation and typed as a nullable
         * String.
         */
        val inputType: String? by nativeArgs.nullableField("inputType")
    }
}
