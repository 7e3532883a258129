/*
 * Stores the trace before triggering a batch upload, so it stays stored through offline periods or
 * failed sends for later attempts.
 */
package com.quanerex.android.errorhandler.v2.tracks.actions

import app.errortrace.ErrorTrace
import com.quanerex.android.errorhandler.v2.tracks.data.repositories.TraceRepository

internal class TraceCreator(
    private val repository: TraceRepository,
    private val executor: TraceBatchExecutor
) {
    suspend operator fun invoke(trace: ErrorTrace) {
        repository.insert(trace)
        executor()
    }
}
