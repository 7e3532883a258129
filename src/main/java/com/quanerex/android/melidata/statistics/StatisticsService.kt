/*
 * Declares the Retrofit endpoint that posts a prebuilt JSON body to feature-flags/statistics and
 * decodes the reply into the response model.
 */
package com.quanerex.android.melidata.statistics

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Headers
import okhttp3.RequestBody

internal interface StatisticsService {

    @Headers(value =["Accept: application/json"])
    @POST(value = "feature-flags/statistics")
    suspend fun postStatistics(@Body data: RequestBody): FFStatisticsTrackSender.ResponseModelFFStatistics
}
