/*
 * Wraps another TraceApi so that successful trace posts are also saved to an AsyncStore, while
 * failures still reach the caller.
 */
package com.quanerex.android.errorhandler.v2.tracks.sources

import app.data.async.AsyncStore

import com.quanerex.android.errorhandler.v2.tracks.dto.ErrorTraceDto
import com.quanerex.android.errorhandler.v2.tracks.dto.Response

internal class ErrorUxTrackingDecorator(
    private val errorUxTrackingService: TraceApi,
    private val traceMetric: AsyncStore
) : TraceApi {

    override suspend fun postTraces(traces: List<ErrorTraceDto>): Response {
        val runCatching = runCatching {
            errorUxTrackingService.postTraces(traces)
        }
        // The metric is only recorded for traces that were submitted successfully
        if (runCatching.isSuccess) {
            traceMetric.save(traces)
        }
        // A failure, including cancellation, is rethrown here after the store was skipped. A throw
        // from save surfaces instead of the response.
        return runCatching.getOrThrow()
    }
}
