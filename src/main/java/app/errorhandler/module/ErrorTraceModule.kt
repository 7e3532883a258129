/*
 * Wires the error-tracking graph. The trace API, the UX decorator, the UX source, the generic
 * trace source and the metric are each built lazily and then reused. Everything else, such as
 * repositories, breadcrumb providers, loggers and batch executors, is created fresh on every call.
 * createTrackingSource picks between two paths using a feature flag. With the flag on, it builds a
 * persistence source that stores traces and sends them through the shared decorator. With the flag
 * off, it returns the cached UX source.
 */
package app.errorhandler.module

import app.network6.ConnectivityChecker
import app.network11.NetworkConnectivityChecker
import logsink.AlternateLogSink
import logsink.DefaultLogSink
import app.errorhandler.traceability.Traceability as LogSink
import android.content.Context
import app.errorhandler.ui.ErrorTraceFactory
import app.errorhandler.ui.ErrorVisualRenderer
import app.logging.ContainerHolder
import app.errorlogging.ExceptionLogger
import app.logging2.TrackableExceptionLogger
import app.network3.RetrofitBuilder
import com.quanerex.android.errorhandler.v2.configure.ErrorConfigBuilder
import com.quanerex.android.errorhandler.v2.tracks.actions.SendTraces
import com.quanerex.android.errorhandler.v2.tracks.actions.TraceBatchExecutor
import com.quanerex.android.errorhandler.v2.tracks.actions.TraceCleaner
import com.quanerex.android.errorhandler.v2.tracks.actions.TraceCreator
import com.quanerex.android.errorhandler.v2.tracks.data.database.ErrorTraceDatabase
import com.quanerex.android.errorhandler.v2.tracks.data.datasource.TraceDBLocalDatasource
import com.quanerex.android.errorhandler.v2.tracks.data.datasource.TraceLocalDatasource
import com.quanerex.android.errorhandler.v2.tracks.data.repositories.BreadcrumbProvider
import com.quanerex.android.errorhandler.v2.tracks.data.repositories.TraceRepository
import com.quanerex.android.errorhandler.v2.tracks.sources.ErrorUxTrackingDecorator
import com.quanerex.android.errorhandler.v2.tracks.sources.ErrorUxTrackingSource
import com.quanerex.android.errorhandler.v2.tracks.sources.GenericErrorTrackingSource
import com.quanerex.android.errorhandler.v2.tracks.sources.PersistenceTrackingSource
import com.quanerex.android.errorhandler.v2.tracks.sources.TraceApi
import com.quanerex.android.errorhandler.v2.utils.metrics.melidata.MeliDataTraceMetric
import com.quanerex.android.errorhandler.v2.utils.metrics.melidata.TraceFactory
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import app.security.AuthInterceptorFactory
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Builds and caches the error tracking dependencies: trace API, tracking sources,
 * trace persistence and metrics.
 */
internal object ErrorTraceModule {

    /**
     * Kotlin's default lazy is synchronized, so each holder builds its value at most once, even on
     * concurrent first calls. Building uxSourceHolder pulls in the decorator, which in turn pulls
     * in the service and the metric.
     */
    private val errorUxServiceHolder = lazy {
        createErrorUxService()
    }

    private val uxDecoratorHolder = lazy {
        createUxDecorator()
    }

    private val uxSourceHolder = lazy {
        createUxSource()
    }

    private val traceSourceHolder = lazy {
        createTraceSource()
    }

    private val traceMetricHolder = lazy {
        createTraceMetric()
    }

    fun getErrorUxService(): TraceApi = errorUxServiceHolder.value

    fun getUxDecorator(): ErrorUxTrackingDecorator = uxDecoratorHolder.value

    fun getUxSource(): ErrorUxTrackingSource = uxSourceHolder.value

    fun getTraceMetric(): MeliDataTraceMetric = traceMetricHolder.value

    fun getTraceSource(): GenericErrorTrackingSource = traceSourceHolder.value

    private fun createErrorUxService(): TraceApi {
        // The setting errorux.api.url points the traces at another intake (a stand-in).
        val url = System.getProperty("errorux.api.url", "https://api.quanerex.com/errorux/")
        // Requests carry the auth interceptor and the logging interceptor from createHttpLogger.
        return RetrofitBuilder.newBuilder(url)
            .addAuthInterceptor(AuthInterceptorFactory.create())
            .addInterceptor(createHttpLogger())
            .create(TraceApi::class.java)
    }

    /**
     * The decorator shares the cached service and metric, so every sender built here posts through
     * the same TraceApi.
     */
    private fun createUxDecorator(): ErrorUxTrackingDecorator =
        ErrorUxTrackingDecorator(getErrorUxService(), getTraceMetric())

    /**
     * Each call wraps ContainerHolder in a new BreadcrumbProvider, so the UX reporter and the
     * trace source never share one.
     */
    private fun createLocalRepository(): BreadcrumbProvider = BreadcrumbProvider(ContainerHolder)

    private fun createUxSource(): ErrorUxTrackingSource =
        ErrorUxTrackingSource(getUxDecorator(), createErrorUxReporter())

    private fun createTraceSource(): GenericErrorTrackingSource =
        GenericErrorTrackingSource(createLocalRepository())

    private fun createTraceMetric() = MeliDataTraceMetric(TraceFactory())

    /**
     * Each call returns a new TrackableExceptionLogger, so the repository and the batch executor
     * each get their own.
     */
    private fun createTimeProvider(): ExceptionLogger = TrackableExceptionLogger()

    private fun getDatabase(context: Context) = ErrorTraceDatabase.getInstance(context)

    private fun createLocalDatasource(context: Context): TraceLocalDatasource =
        TraceDBLocalDatasource(getDatabase(context).errorTraceDao())

    fun createLogSink(): LogSink = DefaultLogSink()

    fun createAlternateLogSink(): LogSink = AlternateLogSink()

    /**
     * The flag is read on every call. When it is on, each call builds a new
     * PersistenceTrackingSource with its own creator, repository and batch executor; only the
     * decorator, service and metric are shared.
     */
    fun createTrackingSource(context: Context): ErrorVisualRenderer {
        return if (isSaveAndSendEnabled(context)) {
            val traceCreator = createTraceCreator(context)
            val uxSource = createErrorUxReporter()
            val traceSender = createSendTraces()
            PersistenceTrackingSource(traceCreator, traceSender, uxSource)
        } else {
            getUxSource()
        }
    }

    /**
     * Returns a cleaner over a new repository backed by the same database instance that
     * getDatabase returns.
     */
    fun createTraceActions(context: Context): TraceCleaner {
        val repository = createTraceRepository(context)
        return TraceCleaner(repository)
    }

    /**
     * Reads the flag synchronously and falls back to false if no value is available.
     */
    fun isSaveAndSendEnabled(context: Context): Boolean =
        FeatureFlagChecker.isFeatureEnabledSyncLegacy(
            context = context,
            flag = "is_eux_save_and_send_traces",
            default = false
        )

    /**
     * Builds a new ErrorTraceFactory each time. It also serves as the UX reporter inside the
     * cached ErrorUxTrackingSource.
     */
    private fun createErrorUxReporter() = ErrorTraceFactory(createLocalRepository())

    private fun createSendTraces() = SendTraces(getUxDecorator())

    /**
     * A new repository is built per call, but its datasource reads the DAO of the database
     * returned by ErrorTraceDatabase.getInstance.
     */
    private fun createTraceRepository(context: Context) =
        TraceRepository(createLocalDatasource(context), createTimeProvider(), getTraceMetric())

    private fun createTraceCreator(context: Context) =
        TraceCreator(createTraceRepository(context), createBatchExecutor(context))

    /**
     * The executor gets its own sender and repository, separate from the repository held by the
     * TraceCreator it is paired with.
     */
    fun createBatchExecutor(context: Context) = TraceBatchExecutor(
        createSendTraces(),
        createTraceRepository(context),
        createTimeProvider(),
        createConnectivityChecker(context)
    )

    private fun createConnectivityChecker(context: Context): ConnectivityChecker =
        NetworkConnectivityChecker(context.applicationContext)

    /**
     * At level NONE the interceptor logs nothing, so no request or response details are printed.
     */
    private fun createHttpLogger() = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.NONE
    }

    fun configure(config: ErrorConfigBuilder?) {
    }

    private fun getDefaultConfig(): ErrorConfigBuilder? = null
}
