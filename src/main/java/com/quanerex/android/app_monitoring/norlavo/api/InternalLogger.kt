package com.quanerex.android.app_monitoring.norlavo.api

/** Session replay's own log of what went wrong while recording. */
interface InternalLogger {
    fun log(message: String, throwable: Throwable? = null)
}
