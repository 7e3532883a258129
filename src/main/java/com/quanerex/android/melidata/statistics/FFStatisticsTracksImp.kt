/*
 * Sends feature flag statistics over HTTP. initialize must run first: it builds the Retrofit
 * service with an interceptor that adds site, SDK version and device time headers. sendStatistics
 * then serializes the map to JSON and posts it, turning any exception into a null result.
 */
package com.quanerex.android.melidata.statistics

import app.network3.RetrofitBuilder
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.quanerex.android.melidata.MeliDataTrackeable
import com.quanerex.android.restclient.adapter.bus.entity.RequestException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.Response
import retrofit2.converter.gson.GsonConverterFactory
import com.quanerex.android.melidata.statistics.FFStatisticsTrackSender.FFCounterModel
import com.quanerex.android.melidata.statistics.FFStatisticsTrackSender.ResponseModelFFStatistics

internal class FFStatisticsTracksImp: FFStatisticsTrackSender {
    companion object {
        /**
         * serializeNulls writes null fields as JSON null instead of dropping them from the
         * payload.
         */
        private val gson: Gson = GsonBuilder().serializeNulls().create()
    }

    /**
     * Set only by initialize. If it is still unset, reading it inside makeCall's try throws, and
     * sendStatistics returns null.
     */
    private lateinit var statisticsTrackService: StatisticsService

    override fun initialize(meliDataTrackeable: MeliDataTrackeable, melidataEndpoint: String) {
        val siteHeaderInterceptor = SiteHeaderInterceptor(meliDataTrackeable)
        statisticsTrackService = RetrofitBuilder.newBuilder(melidataEndpoint)
            .addConverterFactory(GsonConverterFactory.create())
            .addInterceptor(siteHeaderInterceptor)
            .create(StatisticsService::class.java)
    }

    override suspend fun sendStatistics(statistics: Map<String, Map<String, FFCounterModel>>): ResponseModelFFStatistics? {
        return makeCall(gson.toJson(statistics))
    }

    private suspend fun makeCall(json: String): ResponseModelFFStatistics? {
        // Both catch blocks log the error and return null, which the dispatcher treats as a failed
        // send and answers with a 10-second retry.
        return try {
            val body = RequestBody.create(
                "application/json; charset=utf-8".toMediaType(),
                json.toByteArray()
            )
            statisticsTrackService.postStatistics(body)
        } catch (e: RequestException) {
            println("Error during network call: ${e.message}")
            e.printStackTrace()
            null
        } catch (e: Exception) {
            println("Error during network call: ${e.message}")
            e.printStackTrace()
            null
        }
    }

    class SiteHeaderInterceptor(private val mTrackeable: MeliDataTrackeable) : okhttp3.Interceptor {

        /**
         * Falls back to UNKNOWN when the trackeable reports no site.
         */
        private fun resolveSite(): String = mTrackeable.site ?: "UNKNOWN"

        override fun intercept(chain: okhttp3.Interceptor.Chain): Response {
            val request = chain.request()
            val requestBuilder = request.newBuilder()

            requestBuilder.addHeader("X-melidata-site", resolveSite())
            requestBuilder.addHeader("X-melidata-sdk-version", "0.1")
            // Device time is read on each intercepted request, so every attempt carries the
            // current epoch milliseconds.
            requestBuilder.addHeader("X-device-time", System.currentTimeMillis().toString())

            val newRequest = requestBuilder.build()
            return chain.proceed(newRequest)
        }
    }
}
