/*
 * Converts traces to DTOs and posts them through TraceApi; exceptions from mapping or posting come
 * back as a failed Result instead of being thrown.
 */
package com.quanerex.android.errorhandler.v2.tracks.actions

import app.errortrace.ErrorTrace
import app.errortrace.toErrorTraceDto
import com.quanerex.android.errorhandler.v2.tracks.dto.Response
import com.quanerex.android.errorhandler.v2.tracks.sources.TraceApi

internal class SendTraces(private val service: TraceApi) {

    suspend operator fun invoke(traces: List<ErrorTrace>): Result<Response> {
        return runCatching {
            service.postTraces(traces.map { it.toErrorTraceDto() })
        }
    }
}
