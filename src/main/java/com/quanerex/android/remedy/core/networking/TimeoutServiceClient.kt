/*
 * Singleton holder for a TimeoutApi service. It uses the shared configuration but sets five-minute
 * connect, read and write timeouts. reset clears the service so that the next initialize rebuilds
 * it.
 */
package com.quanerex.android.remedy.core.networking

import android.content.Context
import app.network3.RetrofitBuilder
import app.services.TimeoutApi
import java.util.concurrent.TimeUnit

class TimeoutServiceClient : BaseApiClient() {
    private var apiService: TimeoutApi? = null

    override val service: TimeoutApi?
        get() = apiService

    fun initialize(context: Context, baseUrl: String) {
        if (apiService == null) {
            val builder = RetrofitBuilder.newBuilder(baseUrl)
            val extendedEndpointsTimeout = TimeUnit.MINUTES
            // These timeout calls come after configureBuilder's 30-second settings. Moving them
            // before it would put the 30-second values last.
            apiService = builder.configureBuilder(context)
                .connectTimeout(5, extendedEndpointsTimeout)
                .readTimeout(5, extendedEndpointsTimeout)
                .writeTimeout(5, extendedEndpointsTimeout)
                .create(TimeoutApi::class.java)
        }
    }

    /**
     * After reset, initialize can use a new base URL.
     */
    fun reset() {
        apiService = null
    }

    companion object {
        @JvmStatic
        val instance: TimeoutServiceClient
            get() = SingletonHolder.instance
    }

    private object SingletonHolder {
        val instance = TimeoutServiceClient()
    }
}
