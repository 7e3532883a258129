package com.quanerex.android.mivitra.utils.network

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Wi-Fi details of the active network.
 *
 * @property ssid Non-trivial identifier used to distinguish identical Wi-Fi networks. Can be null if not on
 * wifi or if the SSID cannot be retreieved.
 * @property bssid The router's MAC address. Can be null if not on wifi, if there are no permissions, or
 * if the device is Android 12 with location OFF.
 * @property securityType The security type of the router. Can be null if not on wifi, if full network details
 * are disabled, if there are no permissions, or if the device is Android 12 with location OFF. It can also be
 * [com.quanerex.android.mivitra.utils.network.WifiSecurityType.UNKNOWN] if getting the security type fails.
 */
@Model
data class NetworkStateDetails(
    val ssid: String?,
    val bssid: String?,
    val securityType: WifiSecurityType?
)
