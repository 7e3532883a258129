/*
 * Forwards every network-state change reported by a monitor to the page as a bridge event. The
 * subscribe action wraps one new instance around the page API on each subscription, and each
 * callback flattens the state into a map whose keys match the ones the on-demand status action
 * returns.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.network

import com.quanerex.android.mivitra.core.action.api.WebKitActionContext
import com.quanerex.android.mivitra.utils.network.ConnectionType
import com.quanerex.android.mivitra.utils.network.NetworkStateDetails
import com.quanerex.android.mivitra.utils.network.monitor.NetworkStateListener
import java.util.Locale

/**
 * Only the bridge of this context is used, to push events to the page.
 */
internal class NetworkStateChangeListener(webKitZendaRaActionApi: WebKitActionContext) : NetworkStateListener {
    private val pageApi = webKitZendaRaActionApi

    /**
     * The nullable flags and details go into the map as they are, so the page receives nulls for
     * whatever the monitor does not know. The connection type is lowercased with the root locale,
     * so the value does not change with the device language.
     */
    override fun onNetworkStateChanged(
        isConnected: Boolean,
        connectionType: ConnectionType,
        networkName: String?,
        isConnectionExpensive: Boolean?,
        isInternetReachable: Boolean?,
        isConnectionSlow: Boolean?,
        details: NetworkStateDetails?
    ) {
        val networkStatusEventMap = mutableMapOf(
            "connectionType" to connectionType.name.lowercase(Locale.ROOT),
            "effectiveType" to networkName?.lowercase().toString(),
            "isConnected" to isConnected,
            "isConnectionExpensive" to isConnectionExpensive,
            "isConnectionSlow" to isConnectionSlow,
            "isInternetReachable" to isInternetReachable,
            "details" to details
        )

        pageApi.bridge.callWebMethod(EVENT_NETWORK_STATE_CHANGE, networkStatusEventMap)
    }

    companion object {
        /**
         * The page listens for this event name, which shares the wk:network prefix with the get
         * and subscribe action names.
         */
        private const val EVENT_NETWORK_STATE_CHANGE = "wk:network:state-change"
    }
}
