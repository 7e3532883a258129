/*
 * Page action, registered under wk_write_clipboard, that takes the clipboard_text argument from
 * the request and writes it through the inherited state, answering with a JsResult.
 */
package clipboard.actions

import app.webkit.solmevio.PageAction
import app.webkit.solmevio.WebKitSolmeVio
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.getValue
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.actions.clipboard.exceptions.ClipboardWriteException

class WriteClipboardAction : StateHolder(), PageAction {

    override val action: String = ACTION

    override val actionScope: ActionContext = ActionContext.create()

    override suspend fun execute(
        request: NativeActionRequest,
        context: WebKitSolmeVio
    ): JsResult {
        // This validation error and any ClipboardWriteException from writeText both become an
        // error result with the exception message; other exceptions propagate.
        return try {
            val text = WriteArgs(request.args).clipboardText
            // Null or zero-length text is rejected before any write happens; whitespace-only text
            // passes this check.
            if (text.isNullOrEmpty()) {
                throw ClipboardWriteException("The 'clipboard_text' argument is required and cannot be empty.")
            }
            state.writeText(context.context, text)
            JsResult.success()
        } catch (e: ClipboardWriteException) {
            JsResult.error(e.message)
        }
    }

    /**
     * Wraps the raw args so that clipboard_text is read through a delegated property named after
     * the request field.
     */
    class WriteArgs(args: NativeActionArgs) {
        val clipboardText: String? by args.nullableField("clipboard_text")
    }

    companion object {
        const val ACTION = "wk_write_clipboard"
    }
}
