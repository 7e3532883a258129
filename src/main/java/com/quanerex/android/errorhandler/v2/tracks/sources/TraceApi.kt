/*
 * Retrofit endpoint that POSTs a list of error trace DTOs as the request body to the relative path
 * "traces".
 */
package com.quanerex.android.errorhandler.v2.tracks.sources

import retrofit2.http.Body
import retrofit2.http.POST
import com.quanerex.android.errorhandler.v2.tracks.dto.ErrorTraceDto
import com.quanerex.android.errorhandler.v2.tracks.dto.Response

internal interface TraceApi {
    @POST("traces")
    suspend fun postTraces(@Body traceDto: List<ErrorTraceDto>): Response
}
