package webkit.logging3

import com.quanerex.android.mivitra.core.action.ActionListener
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import webkitlogger.WebkitLogger

/**
 * The CommandNotFoundLogger class acts as an internal class that uses Logger to send warning logs when the webkit
 * cannot find a corresponding action.
 *
 * @property webkitLogger Provides the underlying logging functionality.
 * @see ActionListener
 */
internal class CommandNotFoundLogger(private val webkitLogger: WebkitLogger) : ActionListener {

    /**
     * Invokes the dispatch method defined in the ActionListener interface to
     * send a warning log when an action cannot be found.
     *
     * @param request Contains the message received from the webkit.
     */
    override fun dispatch(request: NativeActionRequest) {
        // Logged as a warning rather than info because an unmatched command means the request
        // named no registered action.
        webkitLogger.warning(
            "Could not find the command '${request.action}'. Verify if the command has a valid command name."
        )
    }
}
