package com.quanerex.android.mivitra.utils.logger.webkitlogger.properties

/**
 * Types of log items
 */
enum class WebkitLogLevel {
    /** Verbose informative debug output*/
    VERBOSE,

    /** Errors thrown by frontends or caused by incorrect setup*/
    ERROR,

    /** Successful event*/
    SUCCESS
}
