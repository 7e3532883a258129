package com.quanerex.android.location.core.utils

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.mobile_permissions.permissions.Permission
import com.quanerex.android.mobile_permissions.permissions.PermissionManager
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object LocationUtils {

    /**
     * Checks if any location permission (either fine or coarse) has been granted
     *
     * @return true if any location permission has been granted
     */
    @JvmStatic
    fun hasLocationPermission(context: Context): Boolean =
        hasFineLocationPermission(context) || hasCoarseLocationPermission(context)

    /**
     * Gets the current network BSSID of connected network, returns null if not
     * @return Current network BSSID
     */
    @SuppressLint("HardwareIds")
    suspend fun getNetworkBssidAsync(context: Context): String? =
        withContext(Dispatchers.IO) {
            (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo?.bssid
        }

    /**
     * The BSSID of the network connected now, or null (the blocking form of getNetworkBssidAsync)
     */
    @JvmStatic
    @SuppressLint("HardwareIds")
    fun getCurrentBssid(context: Context): String? =
        (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo?.bssid

    /**
     * Checks if the precise (fine) location permission, the one a GPS request targets, is granted
     */
    @JvmStatic
    fun hasTargetLocationPermission(context: Context): Boolean = hasFineLocationPermission(context)

    /**
     * The signed-in user's id, or null
     */
    @JvmStatic
    fun getCurrentUserId(context: Context): String? = Authentication.getUserId()

    /**
     * Checks if coarse location permission has been granted
     *
     * @return true if coarse location permission has been granted
     */
    private fun hasCoarseLocationPermission(context: Context): Boolean =
        PermissionManager(context).hasPermissions(Permission.AccessCoarseLocation)

    /**
     * Checks if fine location permission has been granted
     *
     * @return true if fine location permission has been granted
     */
    private fun hasFineLocationPermission(context: Context): Boolean =
        PermissionManager(context).hasPermissions(Permission.AccessFineLocation)

    /**
     * Determines whether the location services are enabled or not
     *
     * @return true if location services are enabled, false otherwise
     */
    @JvmStatic
    fun isLocationEnabled(context: Context): Boolean {
        val locationManager =
            context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providers = locationManager.allProviders

        // Location counts as enabled when any provider is on, not just GPS.
        return providers.any {
            locationManager.isProviderEnabled(it)
        }
    }

    /**
     * Matches an all-zero BSSID in six groups that use one separator, either ":" or "-",
     * throughout.
     */
    private val BSSID_PATTERN = Pattern.compile("0{2}([:-])(?:0{2}\\1){4}0{2}")

    /**
     * Checks a bssid
     *
     * @param bssid is the network bssid
     * @return true if the bssid has a valid value or not
     */
    @JvmStatic
    fun isValidBssid(bssid: String?): Boolean =
        !bssid.isNullOrEmpty() && !BSSID_PATTERN.matcher(bssid).matches()

    /**
     * Determines whether the Wi-Fi connection is enabled or not
     *
     * @return true if wifi is enabled, false otherwise
     */
    fun isWifiConnected(context: Context): Boolean {
        val connManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)

        // Wi-Fi must be both available and connected; a null network info means it is not.
        return mWifi != null && mWifi.isAvailable && mWifi.isConnected
    }
}
