/*
 * Configures and starts the Datadog SDK through the SDKSetup hooks. The core is initialized with
 * the client token and env, and crash reporting follows the ErrorTracking decision. A logs feature
 * and Logger are registered, then RUM is enabled with view tracking predicates, event mappers and
 * a session listener, after which a session handler is registered. Finally tracing is registered
 * and a global tracer is installed. after() attaches the user and global attributes, either right
 * away or once the user configuration reports it is configured.
 */
package com.quanerex.android.app_monitoring.setup.features.sdkActivator.datadog

import android.content.Context
import android.util.Log
import app.build.AppBuildInfo
import com.datadog.android.Datadog
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.log.Logger
import com.datadog.android.log.internal.LogsFeature
import com.datadog.android.log.model.LogEvent
import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.rum.Rum
import com.datadog.android.rum.RumConfiguration
import com.datadog.android.trace.AndroidTracer
import com.datadog.android.trace.internal.TracingFeature
import com.quanerex.android.app_monitoring.setup.features.attributes.AttributesValues
import com.quanerex.android.app_monitoring.setup.features.featureManager.FeatureFlagMapName
import com.quanerex.android.app_monitoring.setup.features.session.SessionManager
import com.quanerex.android.app_monitoring.setup.infra.configuration.UserConfiguration
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.FeatureEnabler
import connector.DatadogConnector
import connector.DatadogCredentials
import connector.RumSampler
import connector.SessionListener
import io.opentracing.util.GlobalTracer
import mappers.MonitoringActionEventMapper
import mappers.MonitoringErrorEventMapper
import mappers.MonitoringLongTaskEventMapper
import mappers.MonitoringResourceEventMapper
import mappers.MonitoringSpanEventMapper
import mappers.MonitoringViewEventMapper
import sdksetup.SDKSetup
import sessionhandler.DatadogSessionHandler
import tracking.ActivityTrackingPredicate
import tracking.FragmentTrackingPredicate
import utils.MapUtils

/**
 * Implementation of the code required to configure and start Datadog
 */
internal class DatadogSDKSetup(
    private val context: Context,
    private val credentials: DatadogCredentials,
    private val attributes: AttributesValues,
    private val datadogConnector: DatadogConnector,
    private val userConfiguration: UserConfiguration,
    private val globalData: Map<String, Any>,
    rumSampler: RumSampler,
    private val session: SessionManager,
    private val appBuildInfo: AppBuildInfo,
): SDKSetup(rumSampler) {

    /**
     * Wraps the same SessionManager that setupRum later registers a DatadogSessionHandler with.
     */
    private val sessionListener = SessionListener(session)
    /**
     * Lazy, so the background-tracking flag is read only when setupRum builds the RUM
     * configuration.
     */
    private val featureActivatorBackgroundTracking = lazy { FeatureEnabler(AppMonitoringFlags.RUM_BACKGROUND_TRACKING) }

    override fun after() {

        // Reads the attributes at call time, so a late callback picks up ids set after login. A
        // missing id or site is sent as "unknown".
        val callback = {
            val uid = attributes.localUserId ?: "unknown"

            val siteId = attributes.localSiteId ?: "unknown"

            val globalProps: Map<String, Any?> = mapOf(
                "site_id" to siteId,
                "rum_sampled_by" to rumSampler.sampledBy(),
                "sampling_decision" to rumSampler.samplingDecision()
            )

            Datadog.a().p(uid, null, globalProps, null)

            if (globalData.isNotEmpty()) {
                // The step is skipped for an empty map; otherwise globalData goes through
                // MapUtils.nest with the "custom" key first.
                val attrs = MapUtils.nest("custom", globalData)

                Datadog.a().d(attrs)
            }
        }

        // In case we configure with a user that was already logged in
        userConfiguration.addOnConfiguredCallback(callback)
        // Runs the callback immediately only when userConfiguration's own attributes already hold
        // a user id. A stored id equal to "unknown" counts as absent, so the code waits for the
        // registered callback instead.
        if ((userConfiguration.attributes.localUserId ?: "unknown") != "unknown") {
            callback()
            userConfiguration.isConfigured = true
        }
    }

    override fun initializeDatadog() {
        val clientToken = credentials.clientToken

        // Uses an empty variant and no service name. Crash reports are on only when the sampler
        // enables ErrorTracking.
        val configuration = Configuration.Builder(clientToken, appBuildInfo.env, "", null)
            .setCrashReportsEnabled(rumSampler.isFeatureEnabled(FeatureFlagMapName.ErrorTracking))
            .build()

        with(appBuildInfo) {
            // Only debug builds set Datadog.c to Log.INFO, and other builds leave it unchanged.
            if (this.isDebug) {
                Datadog.c = Log.INFO
            }
        }

        // Tracking consent is always granted here, whatever the user state.
        Datadog.b(context, configuration, TrackingConsent.GRANTED)
    }

    override fun createLogger() {
        // The logs feature is registered with its own event mapper before the Logger is built.
        val logEventMapper = ja.c_2<LogEvent>()
        val sdkCore = Datadog.a() as e9.e_2
        sdkCore.l(LogsFeature(sdkCore, null, logEventMapper))

        // The logger also echoes to logcat under this name and includes network info.
        datadogConnector.logger = Logger.Builder()
            .setNetworkInfoEnabled(true)
            .setLogcatLogsEnabled(true)
            .setName("[App Monitoring LOG]")
            .build()
    }

    override fun setupRum() {
        val applicationId = credentials.applicationId

        // Long tasks are those over 100 ms. Background events are tracked only when the
        // RUM_BACKGROUND_TRACKING flag is enabled.
        val rumConfig = RumConfiguration.Builder(applicationId)
            .trackUserInteractions()
            .trackLongTasks(100L)
            .useViewTrackingStrategy(hb.e_2(ActivityTrackingPredicate(), FragmentTrackingPredicate()))
            .trackBackgroundEvents(featureActivatorBackgroundTracking.value.isEnabled)
            .setViewEventMapper(MonitoringViewEventMapper())
            .setActionEventMapper(MonitoringActionEventMapper())
            .setErrorEventMapper(MonitoringErrorEventMapper())
            .setLongTaskEventMapper(MonitoringLongTaskEventMapper())
            .setResourceEventMapper(MonitoringResourceEventMapper())
            .setSessionListener(sessionListener)
            .build()

        Rum.enable(rumConfig)

        // after datadog is set, it configures with what it is registered with the session
        session.register(DatadogSessionHandler())
    }

    override fun setupTracing() {
        val spanEventMapper = MonitoringSpanEventMapper()
        val sdkCore = Datadog.a() as e9.e_2
        // The tracing feature is registered before the tracer is built.
        sdkCore.l(TracingFeature(sdkCore, null, spanEventMapper, true))

        val tracer = AndroidTracer.Builder(Datadog.a()).build()

        // If a tracer is already registered globally, this one is not installed.
        GlobalTracer.registerIfAbsent(tracer)
    }
}
