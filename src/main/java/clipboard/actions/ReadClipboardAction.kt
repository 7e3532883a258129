/*
 * Page action, registered under wk_read_clipboard, that reads clipboard text through the inherited
 * state and returns it to the caller in a result map under the key value.
 */
package clipboard.actions

import app.webkit.solmevio.PageAction
import app.webkit.solmevio.WebKitSolmeVio
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.actions.clipboard.exceptions.ClipboardReadException

class ReadClipboardAction : StateHolder(), PageAction {

    override val action: String = ACTION

    override val actionScope: ActionContext = ActionContext.create()

    override suspend fun execute(
        request: NativeActionRequest,
        context: WebKitSolmeVio
    ): JsResult {
        return try {
            // A null read becomes the empty string, so both null and empty clipboards take the
            // same error path.
            val result = state.readText(context.context) ?: ""
            return if (result.isEmpty()) {
                // This is thrown inside the try, so the catch below turns it into an error result
                // with this message instead of letting it escape.
                throw ClipboardReadException("The clipboard is empty.")
            } else {
                JsResult {
                    setResultMap(mapOf("value" to result))
                }
            }
        } catch (e: ClipboardReadException) {
            JsResult.error(e.message)
        }
    }

    companion object {
        const val ACTION = "wk_read_clipboard"
    }
}
