package com.quanerex.android.flox.utils

import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.flox.engine.Flox
import app.brivilix.CrashReporter

/**
 * Unlike toPerformanceData, null fields go into the map as null. The message is wrapped in a
 * TrackableException.
 */
fun Flox.trackFloxError(message: String) {
    CrashReporter.recordExceptionWithData(
        mapOf(
            "flox_id" to id,
            "flox_module" to floxModule,
            "flox_track_module" to trackModule,
            "flox_crash_context" to crashContext,
            "flox_base_url" to baseUrl
        ),
        TrackableException(message)
    )
}

/**
 * The engine's log: messages go to logcat under the flow's module; errors are also reported with
 * the flow's data (see trackFloxError). A null flow logs without its data.
 */
object FloxLogger {
    private const val TAG = "Flox"

    @JvmStatic
    fun log(flox: Flox?, message: String) {
        android.util.Log.w(flox?.floxModule ?: TAG, message)
    }

    @JvmStatic
    fun logError(flox: Flox?, message: String) {
        android.util.Log.e(flox?.floxModule ?: TAG, message)
        flox?.trackFloxError(message)
    }

    @JvmStatic
    fun error(flox: Flox?, message: String) = logError(flox, message)
}
