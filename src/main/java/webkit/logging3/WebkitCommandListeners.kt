package webkit.logging3

import app.logging5.WebkitLoggerConfig

/**
 * Acts as a configuration holder when variables are initialized depending on a log enabled flag.
 *
 * @property webkitLoggerConfig Represents a configuration class that determines if logging is enabled.
 * @property logCommandExecuteListener Handles logs when the webkit executes an action.
 * @property logCommandResultListener Handles logs when the webkit returns a result of an action.
 * @property logCommandNotFoundListener Handles logs when the webkit cannot find an action request.
 */
internal class WebkitCommandListeners(
    webkitLoggerConfig: WebkitLoggerConfig,
    logCommandExecuteListener: CommandExecuteLogger,
    logCommandResultListener: CommandResultLogger,
    logCommandNotFoundListener: CommandNotFoundLogger,
) {

    /**
     * Initialized depending on whether logging is enabled or not.
     * If enabled, executeListener is assigned a real listener
     * implementation (logCommandExecuteListener). Otherwise, it is
     * assigned null, representing a no-op listener.
     */
    val executeListener = if (webkitLoggerConfig.isEnabled) {
        // Each listener reads the same isEnabled flag once at construction, so changing the config
        // later does not affect an existing instance.
        logCommandExecuteListener
    } else {
        // Null here means callers must treat a missing listener as "do not log" rather than as an
        // error.
        null
    }

    /**
     * Initialized depending on whether logging is enabled or not.
     * If enabled, resultListener is assigned a real listener
     * implementation (logCommandResultListener). Otherwise, it is
     * assigned null, representing a no-op listener.
     */
    val resultListener = if (webkitLoggerConfig.isEnabled) {
        // Same flag as the execute listener, so all three listeners are either all present or all
        // null together.
        logCommandResultListener
    } else {
        null
    }

    /**
     * Initialized depending on whether logging is enabled or not.
     * If enabled, notFoundListener is assigned a real listener
     * implementation (logCommandNotFoundListener). Otherwise, it is
     * assigned null, representing a no-op listener.
     */
    val notFoundListener = if (webkitLoggerConfig.isEnabled) {
        // The not-found logger is kept only when logging is enabled, matching the other two
        // listeners.
        logCommandNotFoundListener
    } else {
        null
    }
}
