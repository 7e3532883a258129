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
