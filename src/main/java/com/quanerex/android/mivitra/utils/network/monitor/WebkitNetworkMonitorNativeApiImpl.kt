/*
 * Adapts a WebkitNetworkMonitor to the NetworkMonitor interface, mostly by forwarding property
 * reads and the start and stop calls. On construction it launches a coroutine in the given scope
 * that collects the monitor's state flow and hands each state's fields to the single registered
 * listener, if there is one. subscribe accepts one listener at a time, and refresh clears it so
 * another can register. With a null scope nothing is collected, so a listener is never called.
 */
package com.quanerex.android.mivitra.utils.network.monitor

import com.quanerex.android.mivitra.utils.network.ConnectionType
import com.quanerex.android.mivitra.utils.network.NetworkStateDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class WebkitNetworkMonitorNativeApiImpl(
    private val webkitNetworkMonitor: WebkitNetworkMonitor,
    private val scope: CoroutineScope?
) : NetworkMonitor {

    /**
     * At most one listener; it is read on every emission, so states emitted while it is null are
     * dropped.
     */
    private var listener: NetworkStateListener? = null

    init {
        // Runs from init, so collection starts before any subscribe call.
        networkAvailability()
    }

    // Drops the registered listener.
    override fun refresh() {
        listener = null
    }

    override fun getMetered(): Boolean? = webkitNetworkMonitor.isMetered

    override fun getConnectionType(): ConnectionType = webkitNetworkMonitor.connectionType

    override fun getNetworkName(): String = webkitNetworkMonitor.networkGeneration

    override fun getRoaming(): Boolean? = webkitNetworkMonitor.isSlowConnection

    override fun isConnected(): Boolean = webkitNetworkMonitor.hasActiveNetwork

    override fun startMonitoring() {
        webkitNetworkMonitor.apply { startMonitoring() }
    }

    override fun stopMonitoring() {
        webkitNetworkMonitor.apply { stopMonitoring() }
    }

    private fun networkAvailability() {
        scope?.launch {
            // collect suspends until the flow completes or the scope is cancelled, keeping this
            // coroutine alive for that whole time.
            webkitNetworkMonitor.stateFlow.collect { networkState ->
                listener?.onNetworkStateChanged(
                    networkState.isConnected,
                    networkState.connectionType,
                    networkState.effectiveType,
                    networkState.isConnectionExpensive,
                    networkState.isInternetReachable,
                    networkState.isConnectionSlow,
                    networkState.details
                )
            }
        }
    }

    override fun subscribe(listener: NetworkStateListener, enableDetails: Boolean) {
        // A second subscribe without a refresh in between throws and leaves the first listener and
        // the details flag unchanged.
        this.listener?.let {
            throw IllegalArgumentException("Could not register the listener because there is one already registered.")
        }
        this.listener = listener
        webkitNetworkMonitor.detailsEnabled = enableDetails
    }

    override fun getDetails(enableDetails: Boolean): NetworkStateDetails? = webkitNetworkMonitor.getNetworkDetails(enableDetails)

    override fun getVpn(): Boolean? = webkitNetworkMonitor.hasValidatedNetwork

    companion object
}
