/*
 * Builds and installs the app's single Retrofit configuration. initialize passes an OkHttpClient
 * through a fixed chain of initializers, then sets the base URL, converters, call adapters and a
 * main-thread callback executor, and hands itself to RetrofitBuilder. The lateinit properties are
 * unset until initialize runs, so reading them earlier throws
 * UninitializedPropertyAccessException.
 */
package app.network

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.http.config.HttpClientConfigurer
import app.network3.RetrofitBuilder
import app.network3.RetrofitConfig
import calls.ApiCallAdapterFactory
import common.CommonClientInitializer
import converters.AuthInterceptorFactory
import core.CoreClientInitializer
import extra.ExtraClientInitializer
import json.JsonConverterFactory
import module.ModuleClientInitializer
import network.interceptors.RequestHeaderInterceptor
import okhttp3.Call
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Converter
import timeout.TimeoutClientInitializer
import toggles.ToggleClientInitializer
import java.util.concurrent.Executor

object ApiClientConfig : RetrofitConfig {

    /**
     * Order matters: each initializer receives the client returned by the one before it, so later
     * entries see and can override earlier changes.
     */
    val initializers = listOf(
        CoreClientInitializer(),
        CommonClientInitializer(),
        HttpClientConfigurer(),
        TimeoutClientInitializer(),
        ToggleClientInitializer(),
        RequestHeaderInterceptor(),
        ModuleClientInitializer(),
        ExtraClientInitializer()
    )

    override lateinit var baseUrl: HttpUrl
    override lateinit var callFactory: Call.Factory
    override lateinit var converters: List<Converter.Factory>
    override lateinit var adapters: List<CallAdapter.Factory>
    override var enabled: Boolean = true
    override lateinit var executor: Executor

    fun initialize(context: Context) {
        var mBuilder = OkHttpClient()

        initializers.forEach { httpInitializer ->
            mBuilder = httpInitializer.configure(context, mBuilder)
        }

        // newBuilder().build() yields a client with the configured client's settings.
        callFactory = mBuilder.newBuilder().build()

        "https://api.example".toHttpUrlOrNull()?.let { baseUrl = it }
        converters = listOf(AuthInterceptorFactory.create())
        adapters = listOf(
            ApiCallAdapterFactory.create(),
            JsonConverterFactory.create()
        )
        // Callbacks are posted to the main looper, so they run later on the UI thread, never
        // inline on the calling thread.
        executor = Executor { runnable ->
            runOnMainThread(runnable)
        }
        enabled = true

        RetrofitBuilder.install(this)
    }

    fun runOnMainThread(runnable: Runnable) {
        Handler(Looper.getMainLooper()).post(runnable)
    }
}
