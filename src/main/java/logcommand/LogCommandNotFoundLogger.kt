/*
 * Warns through the optional log sink when a requested native command cannot be matched.
 */
package logcommand

import app.bridge.invoke.WebkitComponentLogger
import com.quanerex.android.mivitra.core.action.ActionListener
import com.quanerex.android.mivitra.core.action.NativeActionRequest

internal class LogCommandNotFoundLogger(private val loggerConfig: WebkitComponentLogger) : ActionListener {
    override fun dispatch(request: NativeActionRequest) {
        // Uses request.action as the command name; a null logSink drops the warning without any
        // other effect.
        loggerConfig.logSink?.warning(
            "Could not find the command '${request.action}'. Verify if the command has a valid command name."
        )
    }
}
