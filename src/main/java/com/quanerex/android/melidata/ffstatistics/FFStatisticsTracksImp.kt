/*
 * Posts feature flag counters as JSON to a statistics service. initialize builds the service from
 * RestClient with an interceptor that rebuilds each request with site, SDK version and device time
 * values. sendStatistics serializes the counter map with a shared Gson, and makeCall posts it as a
 * UTF-8 JSON body. Any failure becomes a null result rather than an exception.
 */
package com.quanerex.android.melidata.ffstatistics

import adapters.CallAdapterFactory

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.quanerex.android.melidata.MeliDataTrackeable
import com.quanerex.android.restclient.adapter.bus.entity.RequestException

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import restclient.RestClient

class FFStatisticsTracksImp : FFStatisticsTrackSender {
    companion object {
        /**
         * A single instance is shared by every sender.
         */
        val gson: Gson = GsonBuilder().c().create()
    }

    private lateinit var statisticsTrackService: StatisticsTrackService

    class MelidataHeadersInterceptor(private val mTrackeable: MeliDataTrackeable) : Interceptor {
        private fun getSiteOrUnknown(): String {
            // A null site is sent as UNKNOWN.
            return if (mTrackeable.getSite() != null) mTrackeable.getSite() else "UNKNOWN"
        }

        override fun intercept(chain: Interceptor.Chain): Response {
            val requestBuilder = chain.request().newBuilder()

            // Add headers
            requestBuilder.a("X-melidata-site", getSiteOrUnknown())
            requestBuilder.a("X-melidata-sdk-version", "0.1")
            // Computed for each request, in milliseconds since the epoch.
            requestBuilder.a("X-device-time", System.currentTimeMillis().toString())
            // Build the new request
            return chain.proceed(requestBuilder.build())
        }
    }

    override suspend fun sendStatistics(data : Map<String, Map<String, FFStatisticsTrackSender.FFCounterModel>>) : FFStatisticsTrackSender.ResponseModelFFStatistics? {
        val json = gson.toJson(data)
        return makeCall(json)
    }

    private suspend fun makeCall(json: String): FFStatisticsTrackSender.ResponseModelFFStatistics? {
        try {
            val requestBody =
                json.toByteArray(Charsets.UTF_8).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            // If this runs before initialize, the lateinit access throws inside this try and the
            // call returns null.
            return statisticsTrackService.postStatistics(requestBody)

        } catch (e: RequestException) {
            println("Error during network call: ${e.message}")
            e.printStackTrace()
            return null
        } catch (e: Exception) {
            println("Error during network call: ${e.message}")
            e.printStackTrace()
            return null
        }
    }

    /**
     * Must be called before sendStatistics; calling it again replaces the service with one built
     * for the new endpoint and trackeable.
     */
    override fun initialize(meliDataTrackeable: MeliDataTrackeable, melidataEndpoint: String) {
        val interceptor = MelidataHeadersInterceptor(meliDataTrackeable)
        statisticsTrackService = RestClient.newBuilder(melidataEndpoint)
            .addCallAdapterFactory(CallAdapterFactory.create())
            .addInterceptor(interceptor)
            .build(StatisticsTrackService::class.java)
    }

}
