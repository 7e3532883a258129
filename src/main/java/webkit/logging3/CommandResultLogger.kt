package webkit.logging3

import com.quanerex.android.mivitra.core.action.JsResultCallback
import com.quanerex.android.mivitra.core.js.message.JsResult
import webkitlogger.WebkitLogger

/**
 * The CommandResultLogger class acts as an internal class that uses Logger to send info logs when the webkit executes
 * an action successfully, or warning logs if an error occurs.
 *
 * @property webkitLogger Provides the underlying logging functionality.
 * @see JsResultCallback
 */
internal class CommandResultLogger(private val webkitLogger: WebkitLogger) : JsResultCallback {

    /**
     * Invokes the onResult method defined in the JsResultCallback interface to
     * send a warning log if an error occurs, or an info log when the webkit executes an action successfully.
     *
     * @param action Identifies the action request.
     * @param result Represents the JavaScript result, detailing the success/error status and the result.
     */
    override fun onResult(action: String, result: JsResult) {
        // Any result not flagged as success is treated as a failure, whatever else it carries.
        if (!result.isSuccess) {
            // A failed result may carry no error info, so a fixed fallback text keeps the warning
            // line complete.
            val errorDescription = result.errorInfo ?: "No error description was received."
            webkitLogger.warning(
                "Could not execute the command '$action'. Error description: $errorDescription"
            )
        } else {
            // Success logs only the action name; the result payload is not written to the log.
            webkitLogger.info("Command '$action' executed successfully.")
        }
    }
}
