package com.quanerex.android.melidata.utils

import app.support.AppMonitoringLogger

abstract class MelidataLogger {
    companion object {
        @JvmStatic
        fun logException(message: String, exception: Exception) {
            AppMonitoringLogger.logError(message, exception)
        }

        fun logException(message: String, exception: Exception, attributes: Map<String, Any?>) {
            AppMonitoringLogger.logErrorWithAttributes(message, exception, attributes)
        }

        fun logKeyedException(key: String, message: String, exception: Exception) {
            // The key prefixes the message. For example, key "auth" and message "timeout" give
            // "auth: timeout".
            logException("$key: $message", exception)
        }

        fun logDebug(message: String?) {
            // Callers must pass a non-null message. Null throws NullPointerException instead of
            // logging.
            AppMonitoringLogger.logWarning(message!!)
        }

        @JvmStatic
        fun logInfo(message: String?) {
            AppMonitoringLogger.logInfo(message!!)
        }

        @JvmStatic
        fun logError(message: String?, throwable: Throwable?) {
            // Both arguments must be non-null, or NullPointerException is thrown.
            AppMonitoringLogger.logWarningWithThrowable(message!!, throwable!!)
        }
    }
}
