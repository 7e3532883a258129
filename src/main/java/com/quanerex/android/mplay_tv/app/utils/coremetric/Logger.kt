package com.quanerex.android.mplay_tv.app.utils.coremetric

import android.util.Log

/**
 * Log lines of the background workers, to the platform log. Written from its callers
 * (DefaultChannelWorker, ContinuationReconciliationWorker, ReconciliationService).
 */
object Logger {
    fun error(tag: String, message: String) {
        Log.e(tag, message)
    }

    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }

    fun logError(tag: String, message: String) = error(tag, message)
}
