/*
 * One shared instance, reached through instance(), creates Retrofit services for a base URL. Each
 * service gets a converter built on the default parser's Gson; the cast requires that parser to be
 * a GsonParser. Each service also gets an interceptor that checks connectivity before every
 * request.
 */
package network

import android.net.ConnectivityManager
import app.network3.RetrofitBuilder
import com.quanerex.android.commons.serialization.GsonParser
import com.quanerex.android.commons.serialization.Parsers
import com.quanerex.android.user_blocker.networking.exceptions.NoConnectivityException
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds a service on the TV API's Retrofit client, JSON through the commons serialization's Gson
 * (snake_case names); with no network a call fails with [NoConnectivityException].
 */
class NetworkClientProvider private constructor() {

    fun <T> create(serviceClass: Class<T>, connectivityManager: ConnectivityManager, baseUrl: String): T =
        RetrofitBuilder.newBuilder(baseUrl)
            .addConverterFactory(GsonConverterFactory.create((Parsers.getDefault() as GsonParser).getGson()))
            .addInterceptor { chain ->
                if (connectivityManager.activeNetworkInfo?.isConnected != true) throw NoConnectivityException()
                // Connectivity is checked on each request, not once at creation, so a service made
                // offline works once the network returns. A null active network counts as no
                // connection.
                chain.proceed(chain.request())
            }
            .create(serviceClass)

    /**
     * Takes the service class from the type argument, for Kotlin callers.
     */
    inline fun <reified T> create(connectivityManager: ConnectivityManager, baseUrl: String): T =
        create(T::class.java, connectivityManager, baseUrl)

    companion object {
        private val INSTANCE = NetworkClientProvider()

        @JvmStatic
        fun instance(): NetworkClientProvider = INSTANCE
    }
}
