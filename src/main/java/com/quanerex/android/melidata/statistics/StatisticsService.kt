package com.quanerex.android.melidata.statistics

import retrofit2.http.Body as BodyParam
import retrofit2.http.POST as PostRequest
import retrofit2.http.Headers as RequestHeaders
import okhttp3.RequestBody

internal interface StatisticsService {

    /**
     * Path is relative to the endpoint passed to initialize; the reply is parsed as JSON into
     * ResponseModelFFStatistics.
     */
    @RequestHeaders(value =["Accept: application/json"])
    @PostRequest(value = "feature-flags/statistics")
    suspend fun postStatistics(@BodyParam data: RequestBody): FFStatisticsTrackSender.ResponseModelFFStatistics
}
