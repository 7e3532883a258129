package com.quanerex.android.app_monitoring.setup.features.sdkActivator.bugsnag

import android.content.Context
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.Configuration
import com.bugsnag.android.ErrorTypes
import com.quanerex.android.app_monitoring.setup.features.attributes.AttributesValues
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.FeatureEnabler
import ft.SDKSetupContext
import it.BugsnagSessionListener
import it.MonitoringConfig
import jt.BugsnagErrorCallback
import lt.BugsnagEventCallback
import tt.ErrorHandler
import tt.EventCallbacks
import vt.SDKSetup

/**
 * Wires the Bugsnag SDK into the monitoring setup; configure() must run before start() because
 * start hands the lazily built configuration to Bugsnag.
 */
internal class BugsnagSDKSetup(applicationContext: Context,
                               private val config: MonitoringConfig,
                               private val attributes: AttributesValues,
                               private val errorHandler: ErrorHandler,
                               sdkSetupContext: SDKSetupContext,
                               private val callbacks: EventCallbacks) : SDKSetup(sdkSetupContext) {

    private val context = applicationContext
    /**
     * Lazy so configure() and start() share one Configuration instance built from the api key.
     */
    private val configuration by lazy { Configuration(config.apiKey) }

    override fun start() {
        Bugsnag.start(context, configuration)
        callbacks.register(BugsnagEventCallback())
        // Session listener is added after Bugsnag.start, so it only sees sessions from a started
        // client.
        Bugsnag.addOnSession(BugsnagSessionListener(this))
    }

    override fun stop() {
        // there is no stop
    }

    override fun configure() {
        configuration.apply {
            autoTrackSessions = true
            // Falls back to uid when no user id is present; email and name are always left null.
            setUser(attributes.userId() ?: attributes.uid(), null, null)
            addMetadata("GLOBAL DATA", mapOf(OPT_1 to attributes.siteId(), OPT_2 to attributes.uid()))
            // Events are reported only when releaseStage below is one of these three values.
            enabledReleaseStages = setOf("release", "debug", "mds")
            releaseStage = attributes.buildInfo.releaseStage
            // A null package list becomes an empty set, not null.
            projectPackages = config.projectPackages?.toSet() ?: setOf()
            // NDK crashes are never reported; ANR reporting follows the feature flag at configure
            // time.
            enabledErrorTypes = ErrorTypes(
                ndkCrashes = false,
                anrs = FeatureEnabler(AppMonitoringFlags.BUGSNAG_ANR_ERROR_ENABLED).isEnabled())
            addOnError(
                BugsnagErrorCallback(
                    config.projectPackages,
                    config.versionCode,
                    attributes,
                    errorHandler
                )
            )
        }
    }

    private companion object {
        private const val OPT_1 = "site id"
        private const val OPT_2 = "uid"
    }
}
