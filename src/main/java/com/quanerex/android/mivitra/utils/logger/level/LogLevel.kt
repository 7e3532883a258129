/*
 * Declares three logging severities, whose declaration order sets each constant's ordinal and
 * compareTo ranking.
 */
package com.quanerex.android.mivitra.utils.logger.level

internal enum class LogLevel {
    VERBOSE,
    ERROR,
    WARNING
}
