package com.quanerex.android.mivitra.utils.logger.webkitlogger.properties

/**
 * Types of log items:
 * @property category Readable name of the category
 */
enum class WebkitLogCategory(val category: String) {
    /**
     * The category string is the readable label; enum names stay stable while labels can change.
     */
    AUTHENTICATION("Authentication"),
    BRIDGE_EVENT("Bridge Event"),
    CONFIGURATION("Configuration"),
    COMMAND_EXECUTION("Command Execution"),
    HEADER("Header"),
    LIFE_CYCLE("Life Cycle"),
    NAVIGATION("Navigation"),
    QUERY_PARAM("Query Param"),
    PREFETCH("Prefetch")
}
