package com.quanerex.android.app_monitoring.norlavo.core.configuration

/**
 * Enum offering several behaviours in case of ThreadPoolExecutor reject the task execution.
 */
enum class BackPressureMitigation {
    /**
     * When the thread pool executor gets rejected for a new entry, drop oldest element.
     */
    DROP_OLDEST,

    /**
     * When the thread pool executor gets rejected for a new entry, drop the new element.
     */
    IGNORE_NEWEST,
}
