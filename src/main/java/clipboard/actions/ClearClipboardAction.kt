/*
 * Page action, registered under wk_clean_clipboard, that clears the clipboard through the
 * inherited state and reports the outcome as a JsResult.
 */
package clipboard.actions

import app.webkit.solmevio.PageAction
import app.webkit.solmevio.WebKitSolmeVio
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.actions.clipboard.exceptions.ClipboardWriteException

class ClearClipboardAction : StateHolder(), PageAction {

    override val action: String = ACTION

    override val actionScope: ActionContext = ActionContext.create()

    override suspend fun execute(
        request: NativeActionRequest,
        context: WebKitSolmeVio
    ): JsResult {
        // Only ClipboardWriteException becomes an error result carrying its message; any other
        // exception propagates out of execute.
        return try {
            state.clearText(context.context)
            JsResult.success()
        } catch (e: ClipboardWriteException) {
            JsResult.error(e.message)
        }
    }

    companion object {
        const val ACTION = "wk_clean_clipboard"
    }
}
