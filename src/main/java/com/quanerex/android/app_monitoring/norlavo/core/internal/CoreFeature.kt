package com.quanerex.android.app_monitoring.norlavo.core.internal

import android.content.Context
import android.os.Build
import androidx.annotation.VisibleForTesting
import backpressure.BackPressureStrategy
import backpressure.DataUploader
import clock.DefaultTimeSource
import app.clock.TimeSource
import com.quanerex.android.app_monitoring.norlavo.api.InternalLogger
import com.quanerex.android.app_monitoring.norlavo.api.context.AMSite
import com.quanerex.android.app_monitoring.norlavo.appMonitoring.AMSessionContextProvider
import com.quanerex.android.app_monitoring.norlavo.appMonitoring.SystemClock2
import com.quanerex.android.app_monitoring.norlavo.core.configuration.BatchProcessingLevel
import com.quanerex.android.app_monitoring.norlavo.core.configuration.BackPressureMitigation
import com.quanerex.android.app_monitoring.norlavo.core.configuration.UploadFrequency
import com.quanerex.android.app_monitoring.norlavo.core.internal.data.upload.DefaultDataUploader
import com.quanerex.android.app_monitoring.norlavo.core.internal.net.info.CallbackNetworkInfoProvider
import com.quanerex.android.app_monitoring.norlavo.core.internal.persistence.file.FileConfiguration
import com.quanerex.android.app_monitoring.norlavo.core.internal.persistence.file.FileFactory
import com.quanerex.android.app_monitoring.norlavo.core.internal.persistence.file.FileMover
import com.quanerex.android.app_monitoring.norlavo.core.internal.persistence.file.advanced.AdvancedFileStore
import com.quanerex.android.app_monitoring.norlavo.core.internal.system.AndroidInfoProvider
import com.quanerex.android.app_monitoring.norlavo.core.internal.system.BroadcastReceiverSystemInfoProvider
import com.quanerex.android.app_monitoring.norlavo.core.internal.system.DefaultAndroidInfoProvider
import com.quanerex.android.app_monitoring.norlavo.core.internal.system.DefaultDeviceInfoProvider
import com.quanerex.android.app_monitoring.norlavo.core.internal.system.DeviceInfoProvider
import com.quanerex.android.app_monitoring.norlavo.core.internal.system.NoOpSystemInfoProvider
import com.quanerex.android.app_monitoring.norlavo.core.internal.system.SystemInfoProvider
import com.quanerex.android.app_monitoring.norlavo.core.internal.thread.LoggingScheduledThreadPoolExecutor
import com.quanerex.android.app_monitoring.norlavo.core.privacy.TrackingConsent
import app.config4.DefaultConfigProvider
import app.config4.ExtendedConfigProvider
import app.consent.ConsentStore
import executor.PersistenceExecutorService
import monitor.UnusedProvider
import app.cytelin.LegacyNetworkInfoProvider
import app.cytelin.NetworkInfoProvider
import network.NoOpNetworkInfoProvider
import storage.StorageConfiguration
import app.monitoring.replay.DataUploadConfiguration
import app.strictmode.StrictModeUtils
import java.io.File
import java.util.Locale
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.OkHttpClient

/**
 * Class that holds the core data.
 */
class CoreFeature(
    /**
     * Factory that creates the [PersistenceExecutorService] to use when reading/writing
     * from/to disk.
     */
    val executorServiceFactory: PersistenceExecutorService.ExecutorServiceFactory,

    val internalLogger: InternalLogger,

    private val consent: TrackingConsent = TrackingConsent.GRANTED,
) {
    /**
     * Initialized state for this SDK instance.
     */
    val initialized = AtomicBoolean(false)

    /**
     * The backpressure strategy for this SDK instance, shared by all the executors.
     */
    val backpressureStrategy: BackPressureStrategy by lazy {
        // All executors built in createExecutors share this one instance, so its 1024 capacity is
        // counted per instance of this strategy; when full, new tasks are rejected and the
        // callbacks do nothing.
        BackPressureStrategy(
            capacity = BACK_PRESSURE_MAX_CAPACITY,
            onDroppingOldest = {},
            onRejectingNewest = {},
            mitigationStrategy = BackPressureMitigation.IGNORE_NEWEST,
        )
    }

    /**
     * The tracking consent provider for this SDK instance.
     */
    val trackingConsentProvider: ConsentStore by lazy {
        ConsentStore(initialConsent = consent)
    }

    /**
     * The [ExecutorService] used for uploading data.
     */
    lateinit var uploadExecutorService: ScheduledThreadPoolExecutor

    /**
     * The [ExecutorService] used for asynchronous IO operation like write/read/delete on a
     * persistence layer.
     */
    lateinit var persistenceExecutorService: PersistenceExecutorService

    /**
     * Configures how often data should be uploaded.
     *
     * By default, this option is set to [UploadFrequency.AVERAGE].
     */
    var uploadFrequency: UploadFrequency = UploadFrequency.AVERAGE

    /**
     * Specifies how many data batches will be sent per upload cycle.
     *
     * By default, this option is set to [BatchProcessingLevel.MEDIUM].
     */
    var batchProcessingLevel: BatchProcessingLevel = BatchProcessingLevel.MEDIUM

    /**
     * The device time provider for this SDK instance.
     */
    var timeProvider: TimeSource =
        DefaultTimeSource()
            /**
             * Replaced by SystemClock2 in initialize, so the default only applies before
             * initialize runs.
             */
            @VisibleForTesting set

    /**
     * The app context provider for this SDK instance.
     */
    var contextProvider: SessionContextProvider = DefaultSessionContextProvider()

    /**
     * The network info provider for this SDK instance.
     */
    var networkInfoProvider: NetworkInfoProvider =
        NoOpNetworkInfoProvider()
            @VisibleForTesting set

    /**
     * The user info provider for this SDK instance.
     */
    var userInfoProvider: ExtendedConfigProvider = DefaultConfigProvider()

    /**
     * The system info provider for this SDK instance.
     */
    var systemInfoProvider: SystemInfoProvider =
        NoOpSystemInfoProvider()
            @VisibleForTesting set

    /**
     * The environment name for this SDK instance.
     */
    var environmentName: String = ""
        @VisibleForTesting set

    /**
     * The DeviceInfo collector for this SDK instance.
     */
    var deviceInfoProvider: DeviceInfoProvider = DefaultDeviceInfoProvider()

    /**
     * The android info provider for this SDK instance.
     */
    lateinit var androidInfoProvider: AndroidInfoProvider
        @VisibleForTesting set

    /**
     * The folder where batch files will be stored.
     */
    lateinit var storageDir: File
        @VisibleForTesting
        set

    /**
     * The application id (mobile only).
     */
    var applicationId: String = ""
        @VisibleForTesting set

    /**
     * The session id for the current app.
     */
    var sessionId: String? = null
        @VisibleForTesting set

    /**
     * The SDK version.
     */
    var sdkVersion: String = "0.1.0"
        @VisibleForTesting set

    /**
     * The source platform of the SDK.
     */
    var platform: String = "android"
        @VisibleForTesting set

    /**
     * The variant name for the current app.
     */
    var appVariant: String = ""
        @VisibleForTesting set

    /**
     * The version for the current app.
     */
    var appVersionName: String = ""

    /**
     * Whether the SDK is enabled.
     */
    var enabled = true
        @VisibleForTesting set

    /**
     * The site in which AM data will be put.
     */
    var site = AMSite.NONE
        @VisibleForTesting set

    /**
     * Abstraction for the uploading data mechanism.
     */
    var dataUploader: DataUploader = DefaultDataUploader(DataUploadConfiguration(uploadFrequency, 1))

    /**
     * Always null; nothing in this class assigns it.
     */
    val unusedProvider: UnusedProvider? = null

    internal val okHttpClient: OkHttpClient by lazy { OkHttpClient() }

    /**
     * Order matters: executors must exist before initNetworkInfoProvider hands
     * persistenceExecutorService to the file store, and initStorage must set storageDir before
     * that store is built. Calling initialize twice recreates executors and restarts the
     * providers.
     */
    fun initialize(
        context: Context,
    ) {
        // Creates both executors first, because the storage-backed network provider below needs
        // the persistence executor.
        createExecutors()
        initTimeProvider()
        initDeviceInfoProvider(context)
        // Must run before initNetworkInfoProvider, which reads the lateinit storageDir.
        initStorage(context)
        initSystemProvider(context)
        initNetworkInfoProvider(context)

        // Set before contextProvider is swapped, so for a short time initialized is true while the
        // default context provider is still in place.
        initialized.set(true)
        // Replaced last so the session context is only built from providers that initialize has
        // already set up.
        contextProvider =
            AMSessionContextProvider(
                coreFeature = this,
            )
    }

    private fun initSystemProvider(context: Context) {
        systemInfoProvider =
            BroadcastReceiverSystemInfoProvider(internalLogger)
        systemInfoProvider.start(context)
    }

    private fun createExecutors() {
        // A single core thread, so upload tasks run one after another.
        uploadExecutorService =
            LoggingScheduledThreadPoolExecutor(
                corePoolSize = 1,
                threadFactoryName = UPLOAD_THREAD_FACTORY_NAME,
                internalLogger = internalLogger,
                backPressureStrategy = backpressureStrategy,
            )
        persistenceExecutorService =
            executorServiceFactory.create(
                logger = internalLogger,
                threadFactoryName = PERSISTENCE_THREAD_FACTORY_NAME,
                backPressureStrategy = backpressureStrategy,
            )
    }

    /**
     * The directory File is built here but not created on disk.
     */
    private fun initStorage(context: Context) {
        // The folder name is the same on every run, so data persisted by an earlier process is
        // found again
        val sdkInstanceId = "default"
        // Disk reads are allowed in StrictMode here because reading context.cacheDir may touch the
        // disk.
        storageDir =
            StrictModeUtils.runAllowingDiskReads {
                // Gives "appmonitoring-default" under the cache directory.
                File(context.cacheDir, String.format(Locale.US, "appmonitoring-%s", sdkInstanceId))
            }
    }

    private fun initDeviceInfoProvider(context: Context) {
        androidInfoProvider = DefaultAndroidInfoProvider(context)
    }

    private fun initNetworkInfoProvider(context: Context) {
        val networkInfoFileStore =
            AdvancedFileStore(
                config =
                    StorageConfiguration(
                        storageRootDir = storageDir,
                        consentProvider = trackingConsentProvider,
                        persistenceExecutorService = persistenceExecutorService,
                        fileFactory = FileFactory.create(internalLogger, null),
                        fileMover = FileMover(internalLogger),
                        internalLogger = internalLogger,
                        config = FileConfiguration(),
                    ),
                persistenceExecutorService = persistenceExecutorService,
                internalLogger = internalLogger,
            )

        // Callback-based network monitoring needs API 24 or later; older devices use the legacy
        // provider. Both share the same file store.
        networkInfoProvider =
            if (Build.VERSION.SDK_INT >= 24) {
                CallbackNetworkInfoProvider(
                    advanceStore = networkInfoFileStore,
                    logger = internalLogger,
                )
            } else {
                LegacyNetworkInfoProvider(
                    advancedFileStore = networkInfoFileStore,
                )
            }
        networkInfoProvider.start(context)
    }

    private fun initTimeProvider() {
        timeProvider = SystemClock2()
    }

    companion object {
        /**
         * Shared by the upload and persistence executors through backpressureStrategy.
         */
        private const val BACK_PRESSURE_MAX_CAPACITY = 1024
        private const val UPLOAD_THREAD_FACTORY_NAME: String = "upload"

        private const val PERSISTENCE_THREAD_FACTORY_NAME: String = "storage"
    }
}
