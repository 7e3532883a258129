package com.quanerex.android.app_monitoring.norlavo.internal.utils

/**
 * Hands session replay the RUM context its records are filed under.
 */
interface RumContextProvider {
    fun getRumContext(): RumContext
}
