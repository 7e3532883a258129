/*
 * Immutable snapshot of connectivity; only isConnected and connectionType are required, and the
 * optional details default to null when omitted.
 */
package network

import com.quanerex.android.mivitra.utils.network.ConnectionType
import com.quanerex.android.mivitra.utils.network.NetworkStateDetails

data class NetworkState(
    val isConnected: Boolean,
    val connectionType: ConnectionType,
    val effectiveType: String? = null,
    val isConnectionExpensive: Boolean? = null,
    val isInternetReachable: Boolean? = null,
    val isConnectionSlow: Boolean? = null,
    val details: NetworkStateDetails? = null,
)
