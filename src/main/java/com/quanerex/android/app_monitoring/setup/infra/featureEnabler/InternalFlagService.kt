/*
 * Copies every monitoring flag's remote value into local storage on refresh and answers lookups
 * from that storage. Five flags default to on. This default is both the fallback FeatureEnabler
 * passes before anything is stored and the default handed to the remote reader. It subscribes
 * itself to ignite and gatekeeper notifications when constructed.
 */
package com.quanerex.android.app_monitoring.setup.infra.featureEnabler

import android.content.Context
import events.Notifier
import featureflags.FlagService
import featureflags.InternalGatekeeperListener
import featureflags.InternalIgniteListener
import remoteflags.RemoteFlagReader

class InternalFlagService(
    private val context: Context
) : FlagService {

    private val localStorage by lazy {
        LocalStorageServiceImp
    }

    private val enabledFlags : Set<AppMonitoringFlags> =setOf(
        AppMonitoringFlags.APP_MONITORING_ENABLED,
        AppMonitoringFlags.DATADOG_ERRORTRACKING_CONFIGURE_ENABLED,
        AppMonitoringFlags.DATADOG_LOGS_CONFIGURE_ENABLED,
        AppMonitoringFlags.TRACKINGDATA_CONFIGURE_ENABLED,
        AppMonitoringFlags.TRACKINGDATA_REGISTER_SERVICE_ENABLED,
        )

    init {
        Notifier.subscribe("ignite", InternalIgniteListener(this))
        Notifier.subscribe("gatekeeper", InternalGatekeeperListener(this))
    }

    override fun getEnabledFlags(): Set<AppMonitoringFlags> {
        return enabledFlags
    }

    override fun isFlagEnabled(flags: AppMonitoringFlags, fallback: Boolean): Boolean =
        localStorage.getBoolean(flags.flagName, fallback)


    /**
     * Each flag gets its own default; when the reader falls back to it, APP_MONITORING_ENABLED is
     * stored as true and any flag outside the set as false.
     */
    fun refresh() {
            AppMonitoringFlags.values().forEach { flagValue ->
                localStorage.put(RemoteFlagReader.isFeatureEnabled(this.context, flagValue.flagName, flagValue in enabledFlags), flagValue.flagName)
            }
    }

}
