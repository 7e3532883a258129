/*
 * Exposes four CONNECTIVITY capabilities backed by the injected WebkitNetworkMonitor. Every config
 * is flagged enabled = true and its lambda ignores the Context, reading the monitor property only
 * when run, so the value reflects that moment rather than when getCapabilities() was called.
 */
package com.quanerex.android.mivitra.utils.capabilities.sources

import android.content.Context
import capability2.CreateCapabilityConfig
import com.quanerex.android.mivitra.utils.capabilities.model.CapabilitiesGroup
import com.quanerex.android.mivitra.utils.capabilities.model.Capability
import com.quanerex.android.mivitra.utils.network.monitor.WebkitNetworkMonitor

/**
 * The same monitor instance is shared by all four lambdas.
 */
internal class NetworkCapabilitiesSource(private val networkMonitor: WebkitNetworkMonitor) :
    CapabilitySource {
    /**
     * Builds a fresh list on each call, in a fixed order.
     */
    override fun getCapabilities(): List<CreateCapabilityConfig> {
        // Names differ from the monitor's properties: effective_type reads networkGeneration and
        // is_connection_expensive reads isMetered.
        return listOf(
            CreateCapabilityConfig(enabled = true) { _: Context? ->
                Capability(
                    CapabilitiesGroup.CONNECTIVITY,
                    "effective_type",
                    networkMonitor.networkGeneration
                )
            },
            CreateCapabilityConfig(enabled = true) { _: Context? ->
                Capability(
                    CapabilitiesGroup.CONNECTIVITY,
                    "connection_type",
                    networkMonitor.connectionType
                )
            },
            CreateCapabilityConfig(enabled = true) { _: Context? ->
                Capability(
                    CapabilitiesGroup.CONNECTIVITY,
                    "is_connection_expensive",
                    networkMonitor.isMetered
                )
            },
            CreateCapabilityConfig(enabled = true) { _: Context? ->
                Capability(
                    CapabilitiesGroup.CONNECTIVITY,
                    "is_connection_slow",
                    networkMonitor.isSlowConnection
                )
            },
        )
    }
}
