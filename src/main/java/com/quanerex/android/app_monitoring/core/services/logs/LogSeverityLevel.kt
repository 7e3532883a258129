/*
 * Log severities, each carrying an integer level from 2 (VERBOSE) to 5 (WARN).
 */
package com.quanerex.android.app_monitoring.core.services.logs

enum class LogSeverityLevel(val level: Int) {
    VERBOSE(2),
    DEBUG(3),
    INFO(4),
    WARN(5);
}
