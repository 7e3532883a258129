/*
 * Tracks the device's active network through ConnectivityManager and publishes snapshots of it as
 * a StateFlow of NetworkState. Network callbacks, registered once monitoring starts, trigger
 * publishState, which rebuilds the whole snapshot by querying the active network through the
 * derived properties rather than using the callback arguments. Start and stop calls record the
 * wanted state at once, then apply it in coroutines serialized by a mutex, so the most recent
 * request wins even if its coroutine runs late. The monitor also registers a capabilities source
 * with DeviceCapabilitiesProvider at construction, removes it on stop and adds it back on the next
 * start.
 */
package com.quanerex.android.mivitra.utils.network.monitor

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import app.webkit2.WebkitIssueTracker
import com.quanerex.android.mivitra.utils.capabilities.DeviceCapabilitiesProvider
import com.quanerex.android.mivitra.utils.capabilities.sources.NetworkCapabilitiesSource
import com.quanerex.android.mivitra.utils.network.ConnectionType
import com.quanerex.android.mivitra.utils.network.NetworkStateDetails
import com.quanerex.android.mivitra.utils.network.WifiSecurityType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import network.NetworkState

internal class WebkitNetworkMonitor(
    context: Context,
    coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    /**
     * Null when the service cannot be obtained or cast, in which case the derived properties fall
     * back to NONE, false or "unknown".
     */
    private val connectivityManager = context.applicationContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    /**
     * Starts as connected with connection type NONE until a callback publishes a real snapshot.
     */
    private val state = MutableStateFlow(
        NetworkState(
            isConnected = true,
            connectionType = ConnectionType.NONE
        )
    )

    /**
     * This flag and isSourceRemoved are only changed inside monitoringMutex, by the start and stop
     * coroutines.
     */
    private var isRegistered = false
    // Latest requested state, set by the caller before the coroutine runs; start and stop
    // coroutines act only if it still matches.
    @Volatile
    private var monitoringRequested = false
    private var isSourceRemoved = false
    private val monitoringMutex = Mutex()
    /**
     * Read when a snapshot is built, so changing it takes effect on the next published state
     * rather than immediately.
     */
    var detailsEnabled = false

    val stateFlow: StateFlow<NetworkState>
        get() = state

    private val wifiManager = context.applicationContext?.getSystemService(Context.WIFI_SERVICE) as? WifiManager

    private val capabilitiesSource = NetworkCapabilitiesSource(this)

    private val scope = CoroutineScope(coroutineDispatcher)

    init {
        // Registration runs in a coroutine so the constructor does not wait on the provider.
        scope.launch {
            DeviceCapabilitiesProvider.getProviderInstance()?.registerSource(capabilitiesSource)
        }
    }

    /**
     * Posts to the main looper and publishes after STATE_UPDATE_DELAY (250 ms); each call makes a
     * new Handler, so repeated calls queue separate publishes.
     */
    private fun scheduleDelayedUpdate() {
        Handler(Looper.getMainLooper()).postDelayed({
            publishState()
        }, STATE_UPDATE_DELAY)
    }

    /**
     * Check order decides mixed transports: a network reporting both Wi-Fi and cellular maps to
     * WIFI, and any transport not listed maps to NONE.
     */
    val connectionType: ConnectionType get() {
        val network = connectivityManager?.activeNetwork
        return connectivityManager?.getNetworkCapabilities(network)
            ?.let { toConnectionType(it) }
            ?: ConnectionType.NONE
    }

    private fun toConnectionType(networkCapabilities: NetworkCapabilities): ConnectionType {
        return when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectionType.WIFI
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectionType.CELLULAR
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> ConnectionType.ETHERNET
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> ConnectionType.BLUETOOTH
            else -> ConnectionType.NONE
        }
    }

    /**
     * Yields "unknown" when there is no ConnectivityManager or NetworkInfo, "none" for any
     * non-cellular network, and otherwise a label from the cellular subtype, e.g. LTE gives "4G";
     * isSlowConnection matches on these exact strings.
     */
    val networkGeneration: String get() {
        val activeNetwork = connectivityManager?.activeNetwork
        val actNw = connectivityManager?.getNetworkCapabilities(activeNetwork)
        val networkInfo = connectivityManager?.getNetworkInfo(activeNetwork) ?: return "unknown"

        return if (actNw != null && actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            when (networkInfo.subtype) {
                TelephonyManager.NETWORK_TYPE_UNKNOWN -> "unknown"
                TelephonyManager.NETWORK_TYPE_1xRTT,
                TelephonyManager.NETWORK_TYPE_CDMA,
                TelephonyManager.NETWORK_TYPE_EDGE,
                TelephonyManager.NETWORK_TYPE_GPRS,
                TelephonyManager.NETWORK_TYPE_IDEN -> "2G"

                TelephonyManager.NETWORK_TYPE_UMTS,
                TelephonyManager.NETWORK_TYPE_EVDO_0,
                TelephonyManager.NETWORK_TYPE_EVDO_A,
                TelephonyManager.NETWORK_TYPE_EVDO_B,
                TelephonyManager.NETWORK_TYPE_EHRPD,
                TelephonyManager.NETWORK_TYPE_HSDPA,
                TelephonyManager.NETWORK_TYPE_HSUPA,
                TelephonyManager.NETWORK_TYPE_HSPA -> "3G"

                TelephonyManager.NETWORK_TYPE_LTE,
                TelephonyManager.NETWORK_TYPE_HSPAP -> "4G"

                20 -> "5G"

                // GSM gets its own label, and isSlowConnection counts it as slow alongside "2G"
                // and "3G".
                TelephonyManager.NETWORK_TYPE_GSM -> "slow-2g"
                else -> "none"
            }
        } else {
            "none"
        }
    }

    /**
     * Below Android 12 the type is parsed from the scan result whose BSSID matches the connected
     * one; from Android 12 it comes from WifiInfo.currentSecurityType, and the suppression covers
     * the deprecated WifiManager calls.
     */
    @Suppress("DEPRECATION")
    fun getWifiSecurityType(wm: WifiManager): WifiSecurityType {
        val scanResults = wm.scanResults
        val connectionInfo = wm.connectionInfo
        val currentBssid = connectionInfo?.bssid

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // Example: "[WPA2-PSK-CCMP][ESS]" lowercases to "[wpa2-psk-ccmp][ess]", matches none
            // of the WEP, OWE or enterprise tokens, then contains "wpa2-psk" and yields PERSONAL;
            // with no matching scan result the value is null and yields UNKNOWN.
            val capabilities = scanResults
                .firstOrNull { it.BSSID == currentBssid }
                ?.capabilities
                ?.lowercase()

            return when {
                capabilities == null ->
                    WifiSecurityType.UNKNOWN

                capabilities.contains("wep") ->
                    WifiSecurityType.WEP

                // WPA3-OWE needs no password, so it counts as open
                capabilities.contains("wpa3-owe") ->
                    WifiSecurityType.OPEN

                // Enterprise tokens are tested before personal ones, and the bare "eap" matches
                // any string containing it, so a string listing both EAP and PSK counts as
                // ENTERPRISE.
                listOf(
                    "wpa3-enterprise",
                    "eap-sha256",
                    "wapi-cert",
                    "wpa2-enterprise",
                    "eap"
                ).any { capabilities.contains(it) } ->
                    WifiSecurityType.ENTERPRISE

                listOf(
                    "wapi-psk",
                    "wpa3-sae",
                    "wpa2-psk",
                    "wpa-psk"
                ).any { capabilities.contains(it) } ->
                    WifiSecurityType.PERSONAL

                // Only an empty string or exactly "[ess]" is open; "[ess][wps]" matches nothing
                // above and falls through to UNKNOWN.
                capabilities.isEmpty() || capabilities == "[ess]" ->
                    WifiSecurityType.OPEN

                else ->
                    WifiSecurityType.UNKNOWN
            }
        } else {
            // The connected network's own security constant is mapped directly, with DPP grouped
            // with unknown.
            val currentSecurityType = connectionInfo.currentSecurityType

            return when (currentSecurityType) {
                WifiInfo.SECURITY_TYPE_UNKNOWN,
                WifiInfo.SECURITY_TYPE_DPP -> WifiSecurityType.UNKNOWN

                WifiInfo.SECURITY_TYPE_OPEN,
                WifiInfo.SECURITY_TYPE_OWE -> WifiSecurityType.OPEN

                WifiInfo.SECURITY_TYPE_WEP -> WifiSecurityType.WEP

                WifiInfo.SECURITY_TYPE_PSK,
                WifiInfo.SECURITY_TYPE_SAE,
                WifiInfo.SECURITY_TYPE_WAPI_PSK -> WifiSecurityType.PERSONAL

                WifiInfo.SECURITY_TYPE_EAP,
                WifiInfo.SECURITY_TYPE_EAP_WPA3_ENTERPRISE_192_BIT,
                WifiInfo.SECURITY_TYPE_WAPI_CERT,
                WifiInfo.SECURITY_TYPE_EAP_WPA3_ENTERPRISE,
                WifiInfo.SECURITY_TYPE_PASSPOINT_R1_R2,
                WifiInfo.SECURITY_TYPE_PASSPOINT_R3 ->
                    WifiSecurityType.ENTERPRISE

                else -> WifiSecurityType.UNKNOWN
            }
        }
    }

    /**
     * Strips the double quotes Android wraps around SSIDs, so "\"Home\"" becomes Home; returns
     * null when there is no WifiInfo or no SSID.
     */
    private fun getWifiDetails(): NetworkStateDetails? {
        val wifiInfo = wifiManager?.connectionInfo
        return if (wifiInfo != null && wifiInfo.ssid != null) {
            NetworkStateDetails(
                ssid = wifiInfo.ssid.removeSurrounding("\""),
                bssid = wifiInfo.bssid,
                securityType = wifiManager?.let { getWifiSecurityType(it) }
            )
        } else {
            null
        }
    }

    /**
     * Returns details only when asked for, when an active network exists and when it is Wi-Fi; the
     * fields are copied into a new instance.
     */
    fun getNetworkDetails(isDetailed: Boolean): NetworkStateDetails? {
        return if (isDetailed) {
            if (hasActiveNetwork && connectionType == ConnectionType.WIFI) {
                getWifiDetails()?.let {
                    NetworkStateDetails(
                        ssid = it.ssid,
                        bssid = it.bssid,
                        securityType = it.securityType
                    )
                }
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * True whenever the active network has capabilities, regardless of whether internet access was
     * verified.
     */
    val hasActiveNetwork: Boolean get() {
        return connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork) != null
    }

    /**
     * Metered means lacking NOT_METERED; with no active network it reports false.
     */
    val isMetered: Boolean get() {
        val network = connectivityManager?.activeNetwork
        return connectivityManager?.getNetworkCapabilities(network)?.let {
            !it.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
        } ?: false
    }

    val isSlowConnection: Boolean get() {
        val generation = networkGeneration
        return generation in listOf("slow-2g", "2G", "3G")
    }

    /**
     * VALIDATED is set once the system has confirmed internet access on the network, which is why
     * it feeds isInternetReachable.
     */
    val hasValidatedNetwork: Boolean get() {
        val network = connectivityManager?.activeNetwork
        return connectivityManager?.getNetworkCapabilities(network)?.let {
            it.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        } ?: false
    }

    /**
     * Capability changes and losses publish immediately, while a newly available network goes
     * through the delayed update.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            scheduleDelayedUpdate()
        }

        override fun onCapabilitiesChanged(
            network: Network,
            capabilities: NetworkCapabilities
        ) {
            publishState()
        }

        override fun onLost(network: Network) {
            publishState()
        }
    }

    /**
     * The flag is set before launching so a stop issued afterwards, even if its coroutine runs
     * first, cancels this start.
     */
    fun registerNetworkCallback() {
        monitoringRequested = true
        scope.launch {
            monitoringMutex.withLock {
                // A stop requested after this start takes precedence.
                if (!monitoringRequested) return@launch
                // Re-adds the capabilities source removed by an earlier stop before anything else,
                // so it is restored even when no ConnectivityManager exists.
                if (isSourceRemoved) {
                    DeviceCapabilitiesProvider.getProviderInstance()?.registerSource(capabilitiesSource)
                    isSourceRemoved = false
                }
                if (!isRegistered) {
                    if (connectivityManager == null) return@launch

                    try {
                        // Only networks with internet capability are reported; the isRegistered
                        // guard prevents registering the same callback twice, which
                        // ConnectivityManager rejects.
                        val request = NetworkRequest.Builder()
                            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            .build()
                        connectivityManager?.registerNetworkCallback(request, networkCallback)
                        // Set only after registration succeeds, so a failed attempt is retried on
                        // the next start.
                        isRegistered = true
                    } catch (e: Exception) {
                        WebkitIssueTracker.logException("Error monitoring network", e)
                    }
                }
            }
        }
    }

    fun startMonitoring() {
        registerNetworkCallback()
    }

    /**
     * Clearing the flag first makes any pending start coroutine return without registering.
     */
    fun stopMonitoring() {
        monitoringRequested = false
        scope.launch {
            monitoringMutex.withLock {
                // A start requested after this stop takes precedence.
                if (monitoringRequested) return@launch
                if (isRegistered) {
                    try {
                        connectivityManager?.unregisterNetworkCallback(networkCallback)
                    } catch (e: Exception) {
                        WebkitIssueTracker.logException("Error monitoring network", e)
                    }
                    // Cleared even when unregistering throws, so the next start registers the
                    // callback again.
                    isRegistered = false
                }

                // Runs whether or not a callback was registered, detaching the capabilities source on
                // every stop not followed by a later start.
                DeviceCapabilitiesProvider.getProviderInstance()?.removeSource(capabilitiesSource)
                isSourceRemoved = true
            }
        }
    }

    /**
     * Every field is re-queried at this moment; it runs on the main looper for delayed updates and
     * on the callback thread otherwise.
     */
    private fun publishState() {
        state.value = NetworkState(
            isConnected = hasActiveNetwork,
            connectionType = connectionType,
            effectiveType = networkGeneration,
            isConnectionExpensive = isMetered,
            isInternetReachable = hasValidatedNetwork,
            isConnectionSlow = isSlowConnection,
            details = getNetworkDetails(detailsEnabled)
        )
    }

    companion object {
        private const val STATE_UPDATE_DELAY: Long = 250L
    }
}
