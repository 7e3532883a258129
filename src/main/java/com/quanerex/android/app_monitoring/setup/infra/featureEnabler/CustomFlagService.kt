/*
 * Mirrors one controlling remote flag onto every monitoring flag in local storage and answers
 * lookups from that storage. It subscribes itself to ignite and gatekeeper notifications when
 * constructed. Until refresh writes values, a lookup returns the caller's fallback unless a value
 * from an earlier run is already stored.
 */
package com.quanerex.android.app_monitoring.setup.infra.featureEnabler

import android.content.Context
import events.Notifier
import featureflags.FlagService
import featureflags.GatekeeperFlagListener
import featureflags.IgniteFlagListener
import remoteflags.RemoteFlagReader

class CustomFlagService(
    private val context: Context,
    private val flag: AppMonitoringFlags?,
    private val defaultFlag : Boolean
) : FlagService {

    private val emptyFlags = setOf<AppMonitoringFlags>()
    private val localStorage by lazy {
        LocalStorageServiceImp
    }
    private var enabled = defaultFlag

    init {
        Notifier.subscribe("ignite", IgniteFlagListener(this))
        Notifier.subscribe("gatekeeper", GatekeeperFlagListener(this))
    }

    /**
     * Because this set is empty, FeatureEnabler passes false as the fallback for every flag.
     */
    override fun getEnabledFlags(): Set<AppMonitoringFlags> {
        return emptyFlags
    }

    override fun isFlagEnabled(flags: AppMonitoringFlags, fallback: Boolean): Boolean =
        localStorage.getBoolean(flags.flagName, fallback)


    // Stores the value of the controlling flag for every flag.
    fun refresh() {
        flag?.let {
            // A null flag skips the remote read, so refresh writes the last value, initially
            // defaultFlag, to every flag.
            enabled = RemoteFlagReader.isFeatureEnabled(this.context, flag.flagName, defaultFlag)
        }
            AppMonitoringFlags.values().forEach { flagValue ->
                localStorage.put(enabled, flagValue.flagName)
            }
    }

}
