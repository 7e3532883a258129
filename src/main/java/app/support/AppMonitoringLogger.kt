package app.support

import app.logging.ContainerHolder
import app.listeners.LogEvent
import com.quanerex.android.app_monitoring.core.services.logs.LogSeverityLevel

/**
 * Centralized logging utility for App Monitoring.
 * Provides consistent logging methods across the app.
 */
object AppMonitoringLogger {
    
    /**
     * Logs a message using App Monitoring config.
     * 
     * @param message The message to log
     */
    @JvmStatic
    fun logInfo(message: String) {
        // Info goes through getConfig() while warnings go through getSettings(), so the two levels
        // use different sinks.
        ContainerHolder.getConfig().recordCustomError(message, emptyMap())
    }
    
    /**
     * Reports an error to App Monitoring.
     * 
     * @param message The error message description
     * @param exception The exception that occurred
     */
    @JvmStatic
    fun logError(message: String, exception: Exception) {
        // The exception is wrapped as the cause, so the reported stack shows the message first and
        // keeps the original trace.
        val throwable = Throwable(message, exception)
        ContainerHolder.getConfig().recordError(throwable, emptyMap())
    }
    
    /**
     * Reports an error to App Monitoring with attached attributes/context.
     * 
     * @param message The error message description
     * @param exception The exception that occurred
     * @param attributes Map of attributes providing additional context for the error
     */
    @JvmStatic
    fun logErrorWithAttributes(
        message: String, 
        exception: Exception, 
        attributes: Map<String, Any?>
    ) {
        val throwable = Throwable(message, exception)
        // The attributes are passed along unchanged, and their values may be null.
        ContainerHolder.getConfig().recordError(throwable, attributes)
    }
    
    /**
     * Logs a warning message using App Monitoring settings.
     * 
     * @param message The warning message to log
     */
    @JvmStatic
    fun logWarning(message: String) {
        // The severity is fixed at WARN, and this entry carries no throwable.
        val logEvent = LogEvent(LogSeverityLevel.WARN, message)
        ContainerHolder.getSettings().addListener(logEvent)
    }
    
    /**
     * Logs a warning message with throwable using App Monitoring settings.
     * 
     * @param message The warning message to log
     * @param throwable The throwable that caused the warning
     */
    @JvmStatic
    fun logWarningWithThrowable(message: String, throwable: Throwable) {
        // The throwable is attached as given, not wrapped, unlike logError, which wraps its
        // exception.
        val logEvent = LogEvent(LogSeverityLevel.WARN, message, throwable)
        ContainerHolder.getSettings().addListener(logEvent)
    }
}
