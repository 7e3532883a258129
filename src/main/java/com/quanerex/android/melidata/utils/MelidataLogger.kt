/*
 * Thin forwarders that route every call to one of five AppMonitoringLogger methods. Apart from
 * logException and logKeyedException, the throwable overloads without attributes end in
 * logWarningWithThrowable, so despite their names they report at warning level.
 */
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

        /**
         * error and errorWithData differ only in that error defaults attributes to an empty map.
         */
        fun error(message: String, exception: Exception, attributes: Map<String, Any?> = emptyMap()) =
            logException(message, exception, attributes)

        fun errorWithData(message: String, exception: Exception, attributes: Map<String, Any?>) =
            logException(message, exception, attributes)

        fun warning(message: String, throwable: Throwable) = logError(message, throwable)

        fun logError(tag: String, message: String, throwable: Throwable) = logError("$tag: $message", throwable)

        fun reportError(message: String, throwable: Throwable) = logError(message, throwable)

        /**
         * Prefixes the key, so key "sync" with message "failed" is logged as "sync: failed".
         */
        fun logKeyedException(key: String, message: String, exception: Exception) {
            logException("$key: $message", exception)
        }

        @JvmStatic
        fun logThrowable(message: String, throwable: Throwable) = logError(message, throwable)

        @JvmStatic
        fun logError(message: String) = AppMonitoringLogger.logWarning(message)

        /**
         * Debug text is sent as a warning.
         */
        @JvmStatic
        fun logDebug(message: String?) {
            AppMonitoringLogger.logWarning(message!!)
        }

        @JvmStatic
        fun logInfo(message: String?) {
            AppMonitoringLogger.logInfo(message!!)
        }

        /**
         * Both arguments are forced with !!, so null for either throws NullPointerException
         * instead of logging.
         */
        @JvmStatic
        fun logError(message: String?, throwable: Throwable?) {
            AppMonitoringLogger.logWarningWithThrowable(message!!, throwable!!)
        }
    }
}
