package com.quanerex.android.melidata.statistics

import oJ.BodyParam
import oJ.PostRequest
import oJ.RequestHeaders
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
