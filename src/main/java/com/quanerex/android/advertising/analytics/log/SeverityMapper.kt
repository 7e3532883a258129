package com.quanerex.android.advertising.analytics.log

import com.quanerex.android.app_monitoring.core.services.logs.LogSeverityLevel

// Maps our internal severity to the app monitoring log level
internal fun Severity.toLogSeverityLevel(): LogSeverityLevel =
    when (this) {
        // Low, Medium and High all become WARN, so their distinction survives only in the severity
        // attribute the logger adds.
        Severity.Debug -> LogSeverityLevel.DEBUG
        Severity.Info -> LogSeverityLevel.INFO
        Severity.Low, Severity.Medium, Severity.High -> LogSeverityLevel.WARN
    }
