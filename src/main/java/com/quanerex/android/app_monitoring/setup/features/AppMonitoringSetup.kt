/*
 * Sets up the app-monitoring SDKs. initialize stores the flag service, initializes LocalStorage
 * and a lazily built CoreConfig, then runs setupSdk through a SyncSafeMode guard. setupSdk builds
 * device, user, session and sampling objects and bundles them into one SdkConfigurationData shared
 * by four SDK factories. It also wraps four ContainerHolder caches in flag-gated
 * SignalCacheProcessors. It then runs the sampler activator, then the SDK activators under
 * separate safe-mode variants, and finally hands the activators, caches and session objects to
 * AppMonitoringSetupAsync.
 */
package com.quanerex.android.app_monitoring.setup.features

import android.content.Context
import com.quanerex.android.app_monitoring.setup.features.featureManager.Signal
import com.quanerex.android.app_monitoring.setup.features.session.FrontendSessionManager
import com.quanerex.android.app_monitoring.setup.features.session.ObservabilitySessionImp
import com.quanerex.android.app_monitoring.setup.features.session.SessionStorageKeys
import com.quanerex.android.app_monitoring.setup.infra.cache.SignalCacheProcessor
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags
import com.quanerex.android.app_monitoring.setup.infra.safeMode.SafeModeVariants
import com.quanerex.android.app_monitoring.setup.infra.activator.ActivatorPriorityResolver
import com.quanerex.android.app_monitoring.setup.infra.activator.BaseActivator
import com.quanerex.android.app_monitoring.setup.infra.moduleTracking.ModuleTrackingInitializer
import com.quanerex.android.app_monitoring.setup.infra.safeMode.SyncSafeMode
import app.build.AppBuildInfo
import cache.CacheProcessor
import app.config.CoreConfig
import app.dispatch.SDKConfigurationData as SdkConfigurationData
import app.dispatch.SdkConfigurator
import app.dispatch.UserConfiguration
import app.logging.ContainerHolder
import app.monitoring3.DatadogCredentials
import app.monitoring3.DatadogSdkSetup
import app.monitoring.bugsnag.BugsnagConfigurationFactory
import app.monitoring.bugsnag.BugsnagCredentials
import app.monitoring.providers.ProviderInfoRegistry
import app.monitoring.setup.SamplerConfiguration
import app.monitoring4.AppMonitoringFeatureCheck
import app.monitoring4.AppMonitoringSetup2 as FlagService
import app.monitoring4.FlagServiceRouter
import app.monitoring4.LocalStorage
import app.monitoring4.NoopFlagService
import Rf.OpenTelemetryActivatorFactory
import app.otel.credentials.OtelDatadogCredentials
import app.otel.credentials.OtelNewRelicCredentials
import app.credentials.AppCredential
import app.device2.DeviceInfo
import app.lifecycle3.NetworkingInstrumentationStarter
import app.session4.SessionHeaderInterceptor
import app.norlavo.NorlaVoActivatorFactory
import app.state4.StateHolder
import bundle.StartupTracker
import tracking.sampler.CloseAllAction
import tracking.sampler.InternalSamplerPolicy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking

object AppMonitoringSetup {

    /**
     * Assigned only by initialize, and reassigned on every call; until the first call the getter
     * below falls back to a new NoopFlagService each time it is read.
     */
    private lateinit var flagService: Lazy<FlagService>

    // Until initialize has run there is no configured service, so a no-op one is handed out
    val currentFlagService: FlagService
        get() = if (::flagService.isInitialized) flagService.value else NoopFlagService()

    @Suppress("LongMethod")
    fun initialize(
        context: Context,
        samplingManager: StateHolder = CloseAllAction(),
        credential: List<AppCredential> = listOf(
            DatadogCredentials(),
            BugsnagCredentials(),
            OtelNewRelicCredentials(),
            OtelDatadogCredentials()
        ),
        globalData: Map<String, Any> = mapOf(),
        appBuildInfo: AppBuildInfo = AppBuildInfo(),
        flagService: FlagService = FlagServiceRouter(appBuildInfo)
    ) {
        // This is set before any guarded setup runs, so currentFlagService returns the given
        // service even if the steps below never complete; the lazy simply returns the
        // already-built argument.
        this.flagService = lazy { flagService }

        LocalStorage.init(context)
        // Lazy, so CoreConfig is constructed only when a SyncSafeMode instance or a later step
        // actually reads it; all safe-mode guards below share this one instance.
        val coreConfig = lazy {
            CoreConfig(
                context = context,
                credential = credential,
                appBuildInfo = appBuildInfo
            )
        }
        SyncSafeMode(
            context = context,
            featureFlagValidator = AppMonitoringFeatureCheck(AppMonitoringFlags.APP_MONITORING_ENABLED),
            safeModeVariants = SafeModeVariants.General,
            coreConfig = coreConfig
        ).runGuarded {
            // setupSdk is reached only through runGuarded here, and this guard checks the
            // APP_MONITORING_ENABLED flag.
            setupSdk(
                context, appBuildInfo, samplingManager, credential, globalData, coreConfig
            )
        }
    }

    @Suppress("LongParameterList")
    private fun setupSdk(
        context: Context,
        appBuildInfo: AppBuildInfo,
        samplingManager: StateHolder,
        credential: List<AppCredential>,
        globalData: Map<String, Any>,
        coreConfig: Lazy<CoreConfig>
    ) {
        ModuleTrackingInitializer(context).start()

        // ContainerHolder is an object, so this is a reference to the shared instance, not a new
        // one; its config, settings, traces and metrics members are cast below.
        val containerHolder = ContainerHolder
        val startupTracker = StartupTracker()
        val deviceInfo = DeviceInfo(context, appBuildInfo)
        val userConfiguration = UserConfiguration(deviceInfo, startupTracker)
        userConfiguration.registerListener()
        val frontendSessionManager = FrontendSessionManager(
            storageKeys = SessionStorageKeys.FrontendSessionStorageKeys()
        )
        val internalSampler = InternalSamplerPolicy(deviceInfo)
        // A caller-supplied state is kept; the internal sampler is installed only when none
        // exists. Either way, configDispatch below still receives internalSampler as its sampling
        // rule.
        if (samplingManager.state == null) samplingManager.state = internalSampler
        val providers = ProviderInfoRegistry()
        val observabilitySession = ObservabilitySessionImp(frontendSessionManager)
        val priorityResolver = ActivatorPriorityResolver()
        // One instance is shared by all four SDK factories and by SamplerConfiguration, so every
        // activator sees the same providers, session and priority resolver.
        val configDispatch = SdkConfigurationData(
            context = context,
            monitoringContext = providers,
            core = containerHolder,
            credentials = credential,
            userConfiguration = userConfiguration,
            observabilitySession = observabilitySession,
            samplingRule = internalSampler,
            appBuildInfo = appBuildInfo,
            attributesValues = deviceInfo,
            frontendSessionManager = frontendSessionManager,
            priorityLowEnabler = priorityResolver
        )

        val configs = listOf(
            NorlaVoActivatorFactory(configDispatch),
            BugsnagConfigurationFactory(configDispatch),
            DatadogSdkSetup(configDispatch, globalData),
            OpenTelemetryActivatorFactory(configDispatch)
        )
        // Activators keep list order (NorlaVo, Bugsnag, Datadog, OpenTelemetry), which is the
        // order used when setup runs sequentially.
        val actions = configs.map(SdkConfigurator::activator)

        // Each of these four ContainerHolder members must be a CacheProcessor, or the `as` cast
        // throws ClassCastException and setup stops here; each processor also gets its own feature
        // flag.
        val errorTrackingCacheProcessor = SignalCacheProcessor(
            signal = Signal.ErrorTracking,
            cacheProcessor = containerHolder.config as CacheProcessor,
            featureEnabler = AppMonitoringFeatureCheck(AppMonitoringFlags.ERRORTRACKING_CACHE_PROCESSOR_ENABLED)
        )
        val logsCacheProcessor = SignalCacheProcessor(
            signal = Signal.Logs,
            cacheProcessor = containerHolder.settings as CacheProcessor,
            featureEnabler = AppMonitoringFeatureCheck(AppMonitoringFlags.LOGS_CACHE_PROCESSOR_ENABLED)
        )
        val tracesCacheProcessor = SignalCacheProcessor(
            signal = Signal.Traces,
            cacheProcessor = containerHolder.traces as CacheProcessor,
            featureEnabler = AppMonitoringFeatureCheck(AppMonitoringFlags.TRACES_CACHE_PROCESSOR_ENABLED)
        )
        val metricsCacheProcessor = SignalCacheProcessor(
            signal = Signal.Metrics,
            cacheProcessor = containerHolder.metrics as CacheProcessor,
            featureEnabler = AppMonitoringFeatureCheck(AppMonitoringFlags.METRICS_CACHE_PROCESSOR_ENABLED)
        )
        val dispatches = listOf(
            errorTrackingCacheProcessor,
            logsCacheProcessor,
            tracesCacheProcessor,
            metricsCacheProcessor
        )

        SyncSafeMode(
            context = context,
            safeModeVariants = SafeModeVariants.TrackingData,
            coreConfig = coreConfig
        ).runGuarded {
            // This runs before startSetup, in its own TrackingData guard, with parallel setup
            // turned off for the sampler activator.
            SamplerConfiguration(internalSampler, configDispatch).activator.runForPriority(parallelSetupEnabled = false)
        }

        SyncSafeMode(
            context = context,
            safeModeVariants = SafeModeVariants.SDK,
            coreConfig = coreConfig
        ).runGuarded(
            block = {
                startSetup(actions, observabilitySession, frontendSessionManager)
            }
        )

        // Receives the same activator list that startSetup used, plus the four cache processors,
        // so both phases work on one set of objects.
        AppMonitoringSetupAsync().start(
            context,
            coreConfig,
            actions,
            dispatches,
            frontendSessionManager,
            providers,
            deviceInfo
        )
    }

    fun configExternalSdkParallel(actions: List<BaseActivator>) {
        // runBlocking blocks the caller until every activator finishes on the Default pool;
        // completion order is not fixed, and awaitAll rethrows the first failure.
        runBlocking(Dispatchers.Default) {
            actions.map { action ->
                async { action.runForPriority() }
            }.awaitAll()
        }
    }

    fun configExternalSdkSequential(actions: List<BaseActivator>) {
        // Activators run one after another in list order; an exception from one propagates and
        // skips the rest.
        actions.forEach { action ->
            action.runForPriority()
        }
    }

    fun startSetup(
        actions: List<BaseActivator>,
        observabilitySession: ObservabilitySessionImp,
        frontendSessionManager: FrontendSessionManager
    ) {
        // The flag is read on each call, so the choice between parallel and sequential can differ
        // between calls.
        if (AppMonitoringFeatureCheck(AppMonitoringFlags.PARALLEL_SETUP_ENABLED).isEnabled()) {
            configExternalSdkParallel(actions)
        } else {
            configExternalSdkSequential(actions)
        }
        // The session observer and networking instrumentation start only after every activator has
        // returned, whichever mode was used.
        observabilitySession.setObserver(SessionHeaderInterceptor.getInstance())
        NetworkingInstrumentationStarter(frontendSessionManager).start()
    }
}
