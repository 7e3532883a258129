package webkit.logging3

import com.quanerex.android.mivitra.core.action.ActionHandler
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import webkitlogger.WebkitLogger

/**
 * The CommandExecuteLogger acts as an internal class that uses Logger to send info logs when the webkit executes an
 * action.
 *
 * @property webkitLogger Provides the underlying logging functionality.
 */
internal class CommandExecuteLogger(private val webkitLogger: WebkitLogger) : ActionHandler {

    /**
     * Implements the strategy
     * defined in ActionHandler to send an info log when it is invoked by the webkit.
     *
     * @param request Contains the message received from the webkit.
     */
    override suspend fun handleAction(request: NativeActionRequest) {
        // Only the argument keys are logged, never their values, so the log shows which arguments
        // arrived without their contents.
        webkitLogger.info(
            "Received the command '${request.action}' with the arguments: ${request.args.keys}."
        )
    }
}
