/*
 * Holds Wi-Fi identifiers and state as an immutable, serializable model whose fields all default
 * to null.
 */
package com.quanerex.android.devices_sdk.devices.features

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.devices_sdk.devices.helpers.CryptoUtils
import java.io.Serializable

@Model
data class WifiInfo(
    private val connectedWifiId: String? = null,
    private val availableWifiIds: List<String>? = null,
    private val scannedWifiIds: List<String>? = null,
    private val wifiEnabled: Boolean? = null,
    private val ssid: String? = null,
    private val bssid: String? = null,
    private val wifiCompositeId: String? = null,
    private val securityType: String? = null,
) : Serializable {
    /**
     * Returns a copy whose ssid has been passed through CryptoUtils.encrypt with the fixed second
     * argument "wifiinfo-devices", or this same instance when ssid is null or empty.
     */
    fun withHashedSsid(): WifiInfo {
        if (!ssid.isNullOrEmpty()) {
           return copy(ssid = CryptoUtils.encrypt(ssid, "wifiinfo-devices"))
        }

        return this
    }
}
