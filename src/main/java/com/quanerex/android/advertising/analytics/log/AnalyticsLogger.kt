/*
 * Defines the logging contract: implementers supply log. The error, warn and verbose helpers
 * forward to it with High, Medium or Low severity and add a matching "severity" attribute, while
 * info and debug pass the attributes through unchanged.
 */
package com.quanerex.android.advertising.analytics.log

interface AnalyticsLogger {

    val identifier: String

    fun log(severity: Severity, message: String, attributes: Map<String, Any?>)

    // Default severity methods

    fun error(message: String, attributes: Map<String, Any?>) {
        // Map plus Pair builds a new map, so a caller's own "severity" key is replaced; "severity"
        // to "x" becomes "severity" to "high".
        log(
            Severity.High,
            message,
            attributes + Severity.High.getSeverityAttribute(),
        )
    }

    fun verbose(message: String, attributes: Map<String, Any?>) {
        log(
            Severity.Low,
            message,
            attributes + Severity.Low.getSeverityAttribute(),
        )
    }

    fun warn(message: String, attributes: Map<String, Any?>) {
        log(
            Severity.Medium,
            message,
            attributes + Severity.Medium.getSeverityAttribute(),
        )
    }

    fun info(message: String, attributes: Map<String, Any?>) {
        log(
            Severity.Info,
            message,
            attributes,
        )
    }

    fun debug(message: String, attributes: Map<String, Any?>) {
        log(
            Severity.Debug,
            message,
            attributes,
        )
    }
}
