/*
 * Logs each command's outcome once its result arrives, sending success and failure to both the
 * WebView logger and the optional log sink.
 */
package logcommand

import app.bridge.invoke.WebkitComponentLogger
import com.quanerex.android.mivitra.core.action.JsResultCallback
import com.quanerex.android.mivitra.core.js.message.JsResult
import webkit.logging2.WebViewLogger

internal class LogCommandResultLogger(private val loggerConfig: WebkitComponentLogger) : JsResultCallback {
    override fun onResult(action: String, result: JsResult) {
        with(result) {
            if (!isSuccess) {
                // A null errorInfo is replaced by a fixed description, so both loggers still get
                // an error text.
                val errorInfo = errorInfo ?: "No error description was received."
                WebViewLogger.instance.logRequestFailed(mapOf("command" to action, "error" to errorInfo))
                loggerConfig.logSink?.warning("Could not execute the command '$action'. Error description: $errorInfo")
            } else {
                // Successful results are logged with only the command name and no result data.
                WebViewLogger.instance.logRequestSuccessful(mapOf("command" to action))
                loggerConfig.logSink?.info("Command '$action' executed successfully.")
            }
        }
    }
}
