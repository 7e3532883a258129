/*
 * Shared base for the singleton service clients. configureBuilder applies 30-second timeouts and
 * the header, transaction-id and connectivity interceptors to a RetrofitBuilder builder. It then
 * adds the interceptor stored by registerInterceptor, if one is set. A registered interceptor only
 * reaches builders configured after it is stored, so it must be registered before a subclass
 * builds its service.
 */
package com.quanerex.android.remedy.core.networking

import android.content.Context
import android.net.ConnectivityManager
import app.debug.KycPreferences
import app.interceptors.ConnectivityInterceptor
import app.interceptors.KycHeadersInterceptor
import app.interceptors.TransactionIdInterceptor
import app.network3.RetrofitBuilder
import okhttp3.Interceptor
import java.util.concurrent.TimeUnit

abstract class BaseApiClient {
    /**
     * Interceptors are added in this order: KYC headers, transaction id, connectivity, then the
     * registered one. Subclasses chain more settings onto the returned builder.
     */
    fun RetrofitBuilder.Builder.configureBuilder(context: Context): RetrofitBuilder.Builder {
        val kycPreferences = KycPreferences.getInstance(context)
        val extendedEndpointsTimeout = TimeUnit.SECONDS
        var newBuilder = this.connectTimeout(30, extendedEndpointsTimeout)
            .readTimeout(30, extendedEndpointsTimeout)
            .writeTimeout(30, extendedEndpointsTimeout)
            .addInterceptor(KycHeadersInterceptor(kycPreferences))
            .addInterceptor(TransactionIdInterceptor(kycPreferences))
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        newBuilder = newBuilder.addInterceptor(ConnectivityInterceptor(connectivityManager))
        interceptor?.let {
            newBuilder = newBuilder.addInterceptor(it)
        }
        return newBuilder
    }

    fun registerInterceptor(interceptor: Interceptor) {
        this.interceptor = interceptor
    }

    var interceptor: Interceptor? = null
    abstract val service: Any?

    companion object
}
