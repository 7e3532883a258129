package app.network3

import annotations.EndpointCallAdapterFactory
import app.network.annotations.ResultCallAdapterFactory
import app.context2.AppContextHolder
import app.welvetia.HttpClientProvider
import com.quanerex.android.commons.serialization.GsonParser
import com.quanerex.android.commons.serialization.Parsers
import com.quanerex.android.restclient.adapter.bus.EventBusCallAdapterFactory
import device.DeviceInfo
import okhttp3.ConnectionSpec
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

/**
 * Builds the Retrofit services of the TV API: one OkHttp client with the interceptors added, JSON
 * through Gson.
 */
object RetrofitBuilder {

    @JvmStatic
    fun newBuilder(url: String): Builder = Builder(url)

    class Builder(private val url: String) {
        private val client = OkHttpClient.Builder()
        private val converters = mutableListOf<Converter.Factory>()
        private val adapters = mutableListOf<CallAdapter.Factory>()
        private var answersOn: Executor? = null

        fun addConverterFactory(factory: Converter.Factory): Builder = apply { converters.add(factory) }

        fun addCallAdapterFactory(factory: CallAdapter.Factory): Builder = apply { adapters.add(factory) }

        /** Where enqueued calls' callbacks run (Retrofit's default off Android: OkHttp's thread). */
        fun callbackExecutor(executor: Executor): Builder = apply { answersOn = executor }

        fun connectTimeout(timeout: Long, unit: TimeUnit): Builder = apply { client.connectTimeout(timeout, unit) }

        fun readTimeout(timeout: Long, unit: TimeUnit): Builder = apply { client.readTimeout(timeout, unit) }

        fun writeTimeout(timeout: Long, unit: TimeUnit): Builder = apply { client.writeTimeout(timeout, unit) }

        fun connectionSpecs(specs: List<ConnectionSpec>): Builder = apply { client.connectionSpecs(specs) }

        /**
         * Developer mode's URL proxy rules and request watcher join the client once the app's
         * context is known (AlneRixSetup adds them only after it is enabled).
         */
        private fun client(): OkHttpClient =
            client.build().let { built -> AppContextHolder.appContext?.let { HttpClientProvider.withAlneRix(it, built) } ?: built }

        fun addInterceptor(interceptor: Interceptor): Builder = apply { client.addInterceptor(interceptor) }

        fun addAuthInterceptor(interceptor: Interceptor): Builder = addInterceptor(interceptor)

        /**
         * Every request names the device in its User-Agent.
         */
        fun withDeviceInfo(deviceInfo: DeviceInfo): Builder = addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("User-Agent", deviceInfo.userAgent()).build())
        }

        fun <T> create(serviceClass: Class<T>): T =
            Retrofit.Builder()
                .baseUrl(url)
                .client(client())
                .addCallAdapterFactory(EndpointCallAdapterFactory())
                .addCallAdapterFactory(ResultCallAdapterFactory.getInstance())
                .apply { adapters.forEach { addCallAdapterFactory(it) } }
                .apply { converters.forEach { addConverterFactory(it) } }
                .apply { answersOn?.let { callbackExecutor(it) } }
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(serviceClass)

        /**
         * Services whose methods return PendingRequest: each call's result is posted on the
         * EventBus under the method's RequestIdentifier; JSON through the commons serialization's
         * Gson (snake_case names).
         */
        fun <T> build(serviceClass: Class<T>): T =
            Retrofit.Builder()
                .baseUrl(url)
                .client(client())
                .addCallAdapterFactory(EventBusCallAdapterFactory())
                .apply { converters.forEach { addConverterFactory(it) } }
                .apply { answersOn?.let { callbackExecutor(it) } }
                .addConverterFactory(GsonConverterFactory.create((Parsers.getDefault() as GsonParser).getGson()))
                .build()
                .create(serviceClass)
    }
}
