/*
 * Builds the error-trace sending pipeline on demand from a context. A REST client for the error
 * API is wrapped in a decorator that also reports to a shared metric. Every shared piece is a lazy
 * property of this object, so it is created on first use and reused afterwards. Each factory call
 * builds a new repository, and the executor path also builds a new sender, while the decorator and
 * metric instances are reused across calls.
 */
package com.quanerex.android.errorhandler.v2.di

import adapter.AdapterFactory
import android.content.Context
import androidx.activity.u_2
import client.MelidataHttpClient
import com.quanerex.android.errorhandler.v2.tracks.actions.SendTraces
import com.quanerex.android.errorhandler.v2.tracks.actions.TraceBatchExecutor
import com.quanerex.android.errorhandler.v2.tracks.data.database.ErrorTraceDatabase
import com.quanerex.android.errorhandler.v2.tracks.data.datasource.TraceDBLocalDatasource
import com.quanerex.android.errorhandler.v2.tracks.data.repositories.TraceRepository
import com.quanerex.android.errorhandler.v2.tracks.sources.ErrorUxTrackingDecorator
import com.quanerex.android.errorhandler.v2.tracks.sources.ErrorUxTrackingSource
import com.quanerex.android.errorhandler.v2.utils.metrics.melidata.MelidataTraceMetric
import environment.AppEnvironment
import events.EventSink
import mapping.TrackingEventMapper
import okhttp3.logging.HttpLoggingInterceptor
import restclient.RestClient
import tracking.ErrorUxApi
import tracking.MelidataTrackingSource

object DependencyProvider {

    private val errorUxService: ErrorUxApi by lazy {
        RestClient
            .newBuilder("https://api.shop.example/errorux/")
            .apply {
                addAdapterFactory(AdapterFactory())
                // Logging level NONE keeps the interceptor in the chain but logs nothing.
                addInterceptor(
                    HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE }
                )
            }
            .create(ErrorUxApi::class.java)
    }

    private val errorUxServiceDecorator: ErrorUxTrackingDecorator by lazy {
        // Reads melidataTraceMetric, which is declared below; this works because both properties
        // are lazy and resolve on first access.
        ErrorUxTrackingDecorator(errorUxService, melidataTraceMetric)
    }

    private val errorUxTrackingSource: ErrorUxTrackingSource by lazy {
        ErrorUxTrackingSource(
            errorUxServiceDecorator, TrackingEventMapper(EventSink(0))
        )
    }

    private val melidataTrackingSource: MelidataTrackingSource by lazy {
        MelidataTrackingSource(EventSink(0))
    }

    private val melidataTraceMetric: MelidataTraceMetric by lazy {
        MelidataTraceMetric(MelidataHttpClient())
    }

    fun createTraceBatchExecutor(context: Context): TraceBatchExecutor {
        // Each executor gets its own repository instance, built through the same database lookup
        // as direct repository calls.
        val repository = createTraceRepository(context)
        val sendTraces = SendTraces(errorUxServiceDecorator)
        return TraceBatchExecutor(
            sendTraces,
            repository,
            u_2(),
            AppEnvironment(context.applicationContext)
        )
    }

    fun createTraceRepository(context: Context): TraceRepository {
        val database = ErrorTraceDatabase.getInstance(context)
        val dataSource = TraceDBLocalDatasource(database.traceDao())
        // Receives the same metric instance as the service decorator.
        return TraceRepository(dataSource, u_2(), melidataTraceMetric)
    }
}
