package com.quanerex.android.mivitra.utils.logger.webkitlogger.properties

/**
 * Modules that emit log items
 */
enum class WebkitLogModule {
    /**
     * Identifies which module emitted a log item.
     */
    BOTTOM_SHEET,
    COMPONENT,
    CORE,
    IN_APP_BROWSER,
    PAGE
}
