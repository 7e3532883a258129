/*
 * Sets up the Datadog SDK through the setup hooks it overrides. The before-configure hook
 * initializes the core SDK with credentials and the build version. The logs, RUM and traces hooks
 * each call their superclass and then enable one Datadog feature, and the after-configure hook
 * wires session tracking and user properties. Outside setup it also forwards feature-flag values
 * to a flag tracker and copies propagated signals into global RUM attributes. Both of those paths
 * depend on feature checks passed in at construction.
 */
package app.monitoring3

import android.content.Context
import android.util.Log
import app.build.AppBuildInfo
import app.dispatch.ProviderSetup
import app.dispatch.UserConfiguration
import app.events7.EventListener2
import app.events7.SignalContext
import app.events7.SignalFormatter
import featureflags.FeatureFlagTracker
import app.monitoring.session.SessionIdTracker
import app.monitoring4.AppMonitoringFeatureCheck
import app.monitoring5.toDatadogAttributes
import app.rum.naming.ActivityViewTracker
import app.rum.naming.FragmentViewTracker
import app.settings3.PropertyStore
import classname.ActionEventProcessor
import classname.ErrorEventProcessor
import classname.LongTaskEventProcessor
import classname.ResourceEventProcessor
import classname.SpanEventProcessor
import classname.ViewEventProcessor
import com.datadog.android.Datadog
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.log.Logger
import com.datadog.android.log.Logs
import com.datadog.android.log.LogsConfiguration
import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.rum.GlobalRumMonitor
import com.datadog.android.rum.Rum
import com.datadog.android.rum.RumConfiguration
import com.datadog.android.rum.tracking.MixedViewTrackingStrategy
import com.datadog.android.trace.AndroidTracer
import com.datadog.android.trace.Trace
import com.datadog.android.trace.TraceConfiguration
import com.quanerex.android.app_monitoring.setup.features.featureManager.Signal
import com.quanerex.android.app_monitoring.setup.features.session.FrontendSessionManager
import com.quanerex.android.app_monitoring.setup.features.session.SessionEventListener
import com.quanerex.android.app_monitoring.setup.infra.activator.SDKActivatorSetup
import com.quanerex.android.app_monitoring.setup.infra.context.ProviderName
import io.opentracing.util.GlobalTracer

class AppMonitoringSetup2 (
    private val appContext: Context,
    private val datadogConnector: MonitoringConfigurator,
    private val userConfiguration: UserConfiguration,
    private val globalData: Map<String, Any?>,
    private val observabilitySession: SessionEventListener,
    private val datadogSessionManager: RumSessionListener = RumSessionListener(observabilitySession),
    private val appBuildInfo: AppBuildInfo,
    private val frontendSessionManager: FrontendSessionManager,
    private val featureActivatorBackgroundTracking: AppMonitoringFeatureCheck,
    private val propagatedSignalsEnabler: AppMonitoringFeatureCheck,
    private val featureFlagTrackingEnabler: AppMonitoringFeatureCheck,
    private val datadogFeatureFlagTracker: FeatureFlagTracker,
    private val attributeProvider: SessionIdentifierHolder,
    sdkConfiguration: ProviderSetup,
) : SDKActivatorSetup(
    sdkConfiguration = sdkConfiguration
), EventListener2, PropertyStore {

    /**
     * Datadog credentials taken from the SDK configuration. When none of that type is found, a
     * default-constructed set is used, so setup goes on instead of failing here.
     */
    private val monitoringConfig: DatadogCredentials =
        sdkConfiguration.credentials.findCredential<DatadogCredentials>() ?: DatadogCredentials()

    /**
     * Null until configTraces runs, then holds the same span processor that is given to the trace
     * configuration, so callers can reach it.
     */
    var tracingFeature: SpanEventProcessor? = null

    private fun identifyUser(userId: String) {
        Datadog.setUserInfo(userId)
    }

    private fun tagSite(siteId: String) {
        Datadog.addUserProperties(
            mapOf(
                "site_id" to siteId
            )
        )
    }

    private fun registerSessionAttributes() {
        // feeds session changes into the attribute provider
        observabilitySession.setObserver(SessionIdTracker(sessionListener = attributeProvider))
    }


    /**
     * The enabler is checked on every call, so values set while tracking is off are dropped and
     * not queued. setFlag below follows the same rule.
     */
    override fun setValue(name: String, variant: Any) {
        if(!featureFlagTrackingEnabler.isEnabled()) {
            return
        }

        datadogFeatureFlagTracker.track(name, variant)
    }

    override fun setFlag(name: String, flag: Boolean) {
        if(!featureFlagTrackingEnabler.isEnabled()) {
            return
        }

        datadogFeatureFlagTracker.track(name, flag)
    }

    /**
     * Does nothing unless propagated signals are enabled. The formatted log goes into one
     * attribute. Then every map entry becomes its own attribute named Propagated.<key>, including
     * the fixed note and the optional dashboard entry, so the key attention ends up as
     * Propagated.attention.
     */
    override fun onEvent(formatter: SignalFormatter) {
        if(!propagatedSignalsEnabler.isEnabled()) {
            return
        }

        // The context is the same on every call, with one provider and a single signal, so the
        // output varies only with the formatter.
        val context = SignalContext(
            providerName = ProviderName.MercadoLibre,
            signals = listOf(
                Signal.NorlaVo
            )
        )
        val log = formatter.format(context)
        GlobalRumMonitor.get().addAttribute(String.format("%s.%s", "Propagated", "signals"), log)

        val signals = formatter.toMap(context).toMutableMap()

        signals["attention"] = "When opening a link to obtain more information about the propagated signals, pay attention to the time range you are filtering, as it often becomes necessary to extend it. To visualize data from WEB and Networking traces with context propagation, please use the grafana_beta dashboard."

        // The dashboard entry is added only when a session id resolves. On null it is left out,
        // and the other attributes are still set.
        frontendSessionManager.resolveSession(false)?.let { rumSessionId ->
            signals["grafana_beta"] = "https://dashboards.example/d/cdzh0w2bbjjeof/correlacion-frontend-session-id?orgId=1&var-fsid=${rumSessionId}"
        }

        // each propagated signal becomes a global RUM attribute
        signals.forEach { (key, value) ->
            GlobalRumMonitor.get().addAttribute(String.format("%s.%s", "Propagated", key), value)
        }
    }

    /**
     * Registers the session observer first, then requests user and site ids through callbacks that
     * set Datadog user info and a site property when they run. Global data is added as user
     * properties only when the map has entries.
     */
    override fun afterConfigure() {

        this.registerSessionAttributes()

        userConfiguration.requestUserId { userId -> this.identifyUser(userId) }
        userConfiguration.requestSiteId { siteId -> this.tagSite(siteId) }

        Datadog.addUserProperties(
            mapOf(
                "rum_sampled_by" to sdkConfiguration.featureManager.environment,
                "sampling_decision" to sdkConfiguration.featureManager.version
            )
        )

        if(globalData.isNotEmpty()) {
            Datadog.addUserProperties(
                globalData.toDatadogAttributes()
            )
        }
    }

    /**
     * Calls the superclass first, then builds the core configuration from the token and app
     * version. Crash reporting follows the ErrorTracking signal, verbosity is set only in debug
     * builds and before initialization, and consent is granted outright. The logs, RUM and trace
     * enable calls in this class need the SDK to be initialized here.
     */
    override fun beforeConfigure() {
        super.beforeConfigure()

        val configBuilder = Configuration.Builder(
            this.monitoringConfig.token,
            appBuildInfo.getVersion()
        ).apply {
            setCrashReportsEnabled(sdkConfiguration.featureManager.isSignalEnabled(Signal.ErrorTracking))
        }
        val configuration = configBuilder.build()

        if (appBuildInfo.isDebug()) {
            Datadog.setVerbosity(DEBUG_VERBOSITY)
        }

        Datadog.initialize(
            context = appContext,
            configuration = configuration,
            trackingConsent = TrackingConsent.GRANTED
        )
    }

    /**
     * Enables Datadog logs with default settings, then gives the connector a logger that also
     * writes to logcat and includes network info.
     */
    override fun configLogs() {
        super.configLogs()

        Logs.enable(
            LogsConfiguration.Builder()
                .build()
        )

        datadogConnector.setLogger(
            Logger.Builder()
                .setNetworkInfoEnabled(true)
                .setLogcatLogsEnabled(true)
                .setName("[App Monitoring LOG]")
                .build(),
        )
    }

    /**
     * The same session listener instance goes to both the connector and the RUM config, so both
     * see one session state. Background tracking is read from its feature check once, here. Each
     * RUM event type gets its own mapper.
     */
    override fun configRUM() {
        super.configRUM()

        datadogConnector.setConfig(datadogSessionManager)

        val config = RumConfiguration.Builder(this.monitoringConfig.appId).apply {
            trackUserInteractions()
            trackLongTasks()
            useViewTrackingStrategy(MixedViewTrackingStrategy(
                true,
                ActivityViewTracker(),
                FragmentViewTracker()
            ))
            trackBackgroundEvents(featureActivatorBackgroundTracking.isEnabled())
            setViewEventMapper(ViewEventProcessor())
            setActionEventMapper(ActionEventProcessor())
            setErrorEventMapper(ErrorEventProcessor())
            setLongTaskEventMapper(LongTaskEventProcessor())
            setResourceEventMapper(ResourceEventProcessor())
            setSessionListener(datadogSessionManager)
        }.build()

        Rum.enable(config)
    }

    override fun configTraces() {
        super.configTraces()

        val spanEventProcessor = SpanEventProcessor()
        tracingFeature = spanEventProcessor

        Trace.enable(
            TraceConfiguration.Builder()
                .setEventMapper(spanEventProcessor)
                .build()
        )

        // registerIfAbsent keeps any tracer that is already registered globally, so a repeat call
        // leaves the first tracer in place.
        GlobalTracer.registerIfAbsent(
            AndroidTracer.Builder()
                .build()
        )
    }

    companion object {
        private const val DEBUG_VERBOSITY = Log.INFO
    }
}
