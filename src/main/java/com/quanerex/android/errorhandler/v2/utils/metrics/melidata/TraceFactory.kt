/*
 * Turns generic Trace values into the two shapes MeliDataTraceMetric sends: the retry-button path
 * needs ActionTrackData, and the flag-gated path needs TraceModel. Any other runtime type throws
 * IllegalArgumentException.
 */
package com.quanerex.android.errorhandler.v2.utils.metrics.melidata

import app.data.async.Trace
import app.tracking4.ActionTrackData
import com.quanerex.android.errorhandler.v2.tracks.data.database.TraceEntity
import com.quanerex.android.errorhandler.v2.tracks.dto.ErrorTraceDto

class TraceFactory internal constructor() {

    fun asActionTrackData(trace: Trace): ActionTrackData {
        return run {
            trace as? ActionTrackData ?: throw IllegalArgumentException("Unknown trace type")
        }
    }

    fun toTraceModel(trace: Trace): TraceModel {
        return when (trace) {
            is TraceEntity -> trace.fromDatabaseTrace()
            is ErrorTraceDto -> trace.fromDto()
            else -> throw IllegalArgumentException("Unknown trace type")
        }
    }
}
