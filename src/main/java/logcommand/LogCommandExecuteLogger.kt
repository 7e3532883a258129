/*
 * Records an incoming native action request in the WebView logger and in the optional log sink.
 */
package logcommand

import app.bridge.invoke.WebkitComponentLogger
import com.quanerex.android.mivitra.core.action.ActionHandler
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import webkit.logging2.WebViewLogger

internal class LogCommandExecuteLogger(private val loggerConfig: WebkitComponentLogger) : ActionHandler {
    override suspend fun handleAction(request: NativeActionRequest) {
        WebViewLogger.instance.logRequestReceived(mapOf("command_name" to request.action, "command_arguments" to request.args))
        // Only the argument keys go to the sink, while the WebView logger gets the full argument
        // map; nothing reaches the sink when logSink is null.
        loggerConfig.logSink?.info("Received the command '${request.action}' with the arguments: ${request.args.keys}.")
    }
}
