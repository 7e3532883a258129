/*
 * Groups the execute, result and not-found command loggers into one mutable holder.
 */
package logcommand

internal class LogCommandListeners(
    var executeListener: LogCommandExecuteLogger,
    var resultListener: LogCommandResultLogger,
    var notFoundListener: LogCommandNotFoundLogger
)
