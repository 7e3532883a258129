package com.quanerex.android.mivitra.utils.network

/**
 * **Principle:**
 *
 * It is not possible to programmatically distinguish between WPA2-Personal and WPA3-Personal in Android.
 * The Wi-Fi API exposes the same security flag for both (WifiInfo.SECURITY_TYPE_PSK), so the only means to distinguish them
 * is by inspecting the SSID or user-supplied metadata at runtime.
 *
 * Most Wi-Fi access points operate in transition mode, advertising
 * both WPA2 and WPA3 capabilities simultaneously. When this is the case,
 * there is no reliable way to determine at the software level which specific version.
 * It mainly controls how strongly the system uses that given access point.
 */
enum class WifiSecurityType {
    // Network-based authentication and authorization, often governed by a RADIUS or similar authentication server.
    ENTERPRISE,

    // No password required
    OPEN,

    // WPA3-Personal, WPA2-PSK, WPA-PSK Network authentication based on a single pre-shared key.
    PERSONAL,

    // Could not get secutiry type
    UNKNOWN,

    // WEP, Deprecated, insecure legacy type
    WEP
}
