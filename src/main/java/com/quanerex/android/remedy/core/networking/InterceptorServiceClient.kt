/*
 * Singleton holder for an InterceptorApi service. It gets the shared configuration plus a
 * device-profile interceptor. reset clears the service so that the next initialize builds it
 * again.
 */
package com.quanerex.android.remedy.core.networking

import android.content.Context
import app.interceptors.DeviceProfileInterceptor
import app.network3.RetrofitBuilder
import app.services.InterceptorApi

class InterceptorServiceClient : BaseApiClient() {
    private var apiService: InterceptorApi? = null

    override val service: InterceptorApi?
        get() = apiService

    fun initialize(context: Context, baseUrl: String) {
        if (apiService == null) {
            val builder = RetrofitBuilder.newBuilder(baseUrl)
            // The device-profile interceptor is added after the shared and registered
            // interceptors.
            apiService = builder.configureBuilder(context)
                .addInterceptor(DeviceProfileInterceptor(context))
                .create(InterceptorApi::class.java)
        }
    }

    /**
     * After reset, initialize can take a new base URL and picks up the interceptor registered at
     * that time.
     */
    fun reset() {
        apiService = null
    }

    companion object {
        @JvmStatic
        val instance: InterceptorServiceClient
            get() = SingletonHolder.instance
    }

    private object SingletonHolder {
        val instance = InterceptorServiceClient()
    }
}
