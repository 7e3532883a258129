package com.quanerex.android.devices_sdk.devices.features

import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Build
import com.quanerex.android.devices_sdk.devices.helpers.CryptoUtils
import com.quanerex.android.devices_sdk.devices.helpers.DeviceInfo
import com.quanerex.android.mobile_permissions.permissions.Permission
import java.util.Locale
import app.events3.PermissionChecker

/**
 * Collects and structures Wi-Fi information from the device.
 *
 * The collected data may include:
 *
 * ### Connection details (if an active connection exists)
 * - SSID (sanitized and hashed)
 * - BSSID
 * - Security type (Open, WEP, Personal, Enterprise or Unknown)
 *
 * ### Nearby Wi-Fi networks
 * - Hashed SSIDs of the 10 strongest networks
 * - Hashes of those SSIDs combined with their BSSIDs
 *
 * @property permissionWrapper Wrapper for resolving runtime permission state required for SSID/BSSID access.
 * @property buildHelper Provides Android version information required for compatibility checks.
 */
class WifiInfoCollector(
    private val permissionWrapper: PermissionChecker,
    private val buildHelper: DeviceInfo
) {

    /**
     * Hashes the combination of SSID and BSSID to uniquely identify a Wi-Fi network.
     *
     * Returns null if either SSID or BSSID is missing or empty.
     */
    fun hashSsidAndBssid(ssid: String, bssid: String?): String? {
        // Null when either part is empty, so networks without a BSSID are left out of the combined
        // hash lists.
        val isValid = ssid.isNotEmpty() && !bssid.isNullOrEmpty()
        return if (isValid) CryptoUtils.md5(ssid + bssid) else null
    }

    /**
     * Collects Wi-Fi data including current connection info and nearby networks.
     */
    fun getWifiInfo(ctx: Context): WifiInfo? {
        // hasLocationPermission returns true when both location permissions are denied, so this
        // returns early without scanning.
        if (hasLocationPermission()) return null

        val wifiManager = ctx.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
            ?: return null
        // With Wi-Fi off only the disabled state is reported; no scan or connection data is read.
        if (!wifiManager.isWifiEnabled) return WifiInfo(wifiEnabled = false)

        val scanList = wifiManager.scanResults ?: return WifiInfo(wifiEnabled = true)

        // 1. Map every SSID found in the scan to its strongest result
        val ssidToScanResultMap = scanList
            .filterNotNull()
            .map { scanResult ->
                val rawSsid = if (buildHelper.getSdkVersion() < Build.VERSION_CODES.TIRAMISU) {
                    // Before API 33 the SSID comes from the SSID field; from 33 on it is taken
                    // from wifiSsid's string form. Both may be quoted, so quotes are stripped
                    // next.
                    scanResult.SSID
                } else {
                    "${scanResult.wifiSsid}"
                }
                // Results with an empty SSID, such as hidden networks, are dropped by the filter
                // below. Each SSID keeps only its highest level result, so one network seen by
                // several access points counts once.
                rawSsid.stripQuotes() to scanResult
            }
            .filter { it.first.isNotEmpty() }
            .groupBy({ it.first }, { it.second })
            .mapValues { (_, results) -> results.maxBy { it.level } }

        // 2. Take the top 10 strongest neighbors
        val sortedNearbyNetworks = ssidToScanResultMap.entries
            .sortedByDescending { it.value.level }
            .take(10)

        // 3. Prepare "Other" hashes list
        // Hash of each neighbor SSID
        val otherWifiSsidNames = sortedNearbyNetworks.mapNotNull { (ssid, _) ->
            CryptoUtils.sha256(ssid)
        }
        // Hash of each neighbor SSID combined with its BSSID
        val scannedWifiIds = sortedNearbyNetworks.mapNotNull { (ssid, scanResult) ->
            hashSsidAndBssid(ssid, scanResult.BSSID)
        }

        // 4. Get the connected network reported by the OS
        val connectedWifiInfo = wifiManager.connectionInfo
        // An unknown or empty connected SSID means no usable connection, so only the nearby
        // network hashes are returned.
        val systemSsid = connectedWifiInfo?.ssid?.getSanitizedSsid()?.takeIf { it.isNotEmpty() }
            ?: return WifiInfo(
                wifiEnabled = true,
                availableWifiIds = otherWifiSsidNames,
                scannedWifiIds = scannedWifiIds
            )

        // Match the connected network's ScanResult to resolve its security type on older versions
        val connectedScanResult = ssidToScanResultMap[systemSsid]
        
        return WifiInfo(
            connectedWifiId = CryptoUtils.sha256(systemSsid),
            availableWifiIds = otherWifiSsidNames,
            wifiEnabled = true,
            ssid = systemSsid,
            bssid = connectedWifiInfo?.bssid,
            wifiCompositeId = hashSsidAndBssid(systemSsid, connectedWifiInfo?.bssid),
            securityType = getSecurityType(connectedWifiInfo, connectedScanResult),
            scannedWifiIds = scannedWifiIds
        )
    }

    /**
     * Maps the connection's security type, or the scan capabilities, to a readable label.
     */
    fun getSecurityType(
        connectedWifiInfo: android.net.wifi.WifiInfo?,
        connectedScanResult: ScanResult?
    ): String {
        // 1. Dynamic Security Types (Android 12+)
        if (buildHelper.getSdkVersion() >= Build.VERSION_CODES.S && connectedWifiInfo != null) {
            // From API 31 the connection reports its security type directly, and the scan
            // capabilities are not looked at.
            return when (connectedWifiInfo.currentSecurityType) {
                android.net.wifi.WifiInfo.SECURITY_TYPE_OPEN,
                android.net.wifi.WifiInfo.SECURITY_TYPE_OWE -> "Open"

                android.net.wifi.WifiInfo.SECURITY_TYPE_WEP -> "WEP"

                android.net.wifi.WifiInfo.SECURITY_TYPE_PSK,
                android.net.wifi.WifiInfo.SECURITY_TYPE_SAE,
                android.net.wifi.WifiInfo.SECURITY_TYPE_WAPI_PSK -> "Personal"

                android.net.wifi.WifiInfo.SECURITY_TYPE_EAP,
                android.net.wifi.WifiInfo.SECURITY_TYPE_EAP_WPA3_ENTERPRISE,
                android.net.wifi.WifiInfo.SECURITY_TYPE_EAP_WPA3_ENTERPRISE_192_BIT,
                android.net.wifi.WifiInfo.SECURITY_TYPE_WAPI_CERT,
                android.net.wifi.WifiInfo.SECURITY_TYPE_PASSPOINT_R1_R2,
                android.net.wifi.WifiInfo.SECURITY_TYPE_PASSPOINT_R3 -> "Enterprise"

                else -> "Unknown"
            }
        }

        // 2. Static Capabilities Fallback (Android < 12)
        val capabilities = connectedScanResult?.capabilities?.lowercase(Locale.ROOT) ?: "Unknown"

        // WEP: Legacy, matches exact or general WEP tags
        val isWep = capabilities.contains("wep")

        // WEP is checked first so any capabilities string naming WEP is labelled WEP whatever
        // other tags it has.
        if (isWep) return "WEP"

        // OPEN: Matches no tags (most open hotspots), plain ESS, or Opportunistic Wireless Encryption (WPA3-OWE)
        val isOpen = capabilities.contains("wpa3-owe") ||
                capabilities.length == 0 ||
                capabilities == "[ess]"

        // A missing scan result gives "Unknown" here, which matches none of the tags below, so the
        // result stays "Unknown".
        if (isOpen) return "Open"

        // ENTERPRISE: WPA-Enterprise, 802.1x EAP, WPA3-Enterprise and WAPI certificate tags
        val enterpriseTags = listOf(
            "wpa3-enterprise",
            "eap-sha256",
            "wapi-cert",
            "wpa2-enterprise",
            "eap"
        )
        // Checked before the personal tags, so a string carrying both enterprise and PSK tags is
        // labelled Enterprise.
        if (enterpriseTags.any { capabilities.contains(it) }) return "Enterprise"

        // PERSONAL: SAE (WPA3), PSK (WPA/WPA2 Personal), WAPI PSK
        val personalTags = listOf(
            "wapi-psk",
            "wpa3-sae",
            "wpa2-psk",
            "wpa-psk"
        )
        // "wpa-psk" also matches inside "wpa2-psk"; the longer tags are listed for clarity only.
        if (personalTags.any { capabilities.contains(it) }) return "Personal"

        return "Unknown"
    }

    /** Returns true when both fine and coarse location permissions are denied */
    fun hasLocationPermission(): Boolean {
        // Returns true only when both fine and coarse are denied; either one granted gives false.
        val finePermissionDenied = permissionWrapper.isDenied(
            Permission.AccessFineLocation
        )
        return finePermissionDenied && permissionWrapper.isDenied(
            Permission.AccessCoarseLocation
        )
    }

    /** Removes surrounding quotes from SSID if present */
    fun String?.stripQuotes(): String {
        // Removes one leading and one trailing quote; for example "\"Home\"" becomes "Home", and
        // null becomes an empty string.
        return this?.replace(Regex("^\"|\"$"), "") ?: ""
    }

    /** Handles corner case when OS returns "<unknown ssid>" */
    fun String?.getSanitizedSsid(): String {
        val ssid = this.stripQuotes()
        // The OS reports "<unknown ssid>" when the name is hidden from the app; it is turned into
        // an empty string so callers treat it as no SSID.
        return if (ssid.equals("<unknown ssid>", ignoreCase = true)) "" else ssid
    }

    companion object
}
