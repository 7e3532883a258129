/*
 * Converts between Permission values, manifest names and granted results. It builds the names for
 * a request, maps the callback back to each Permission, judges whether all are granted, adds
 * coarse location beside fine, and packs results into a Bundle.
 */
package app.lottie

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import com.quanerex.android.mobile_permissions.permissions.Permission
import com.quanerex.android.mobile_permissions.permissions.Permission.AccessCoarseLocation
import com.quanerex.android.mobile_permissions.permissions.Permission.AccessFineLocation
import java.io.Serializable
import androidx.core.content.ContextCompat

object PermissionUtils {

/**
 * If both location keys are present and at least one is granted, the pair counts as granted. For
 * example, {Coarse=true, Fine=false, Camera=true} drops Fine and returns true, and an empty map
 * returns true.
 */
fun allPermissionsGranted(
    permissionsResult: Map<Permission, @JvmSuppressWildcards Boolean>
): Boolean {
    val permissions = permissionsResult.toMutableMap()
    val locationGroup = listOf(AccessCoarseLocation, AccessFineLocation)
    if (
        permissions.containsKey(AccessCoarseLocation) &&
        permissions.containsKey(AccessFineLocation) &&
        locationGroup.any { permissionsResult[it] == true }
    ) {
        val filteredEntries = permissions.filter { (key, value) ->
            key in locationGroup && !value
        }
        // Removing keys from the copy's key set drops those entries and leaves the caller's map
        // untouched.
        permissions.keys.removeAll(filteredEntries.keys)
    }
    return permissions.values.all { it }
}

fun toManifestNames(vararg permissions: Permission): Array<String> {
    val permissionNames = mutableListOf<String>()
    permissions.forEach { permission ->
        permissionNames.addAll(permission.manifestPermissions.toList())
    }
    // distinct collapses a manifest name shared by several permissions into a single entry.
    return permissionNames.distinct().toTypedArray()
}

fun createPermissionBundle(
    permissionStatusMap: Map<Permission, Boolean>,
    permissions: Array<out Permission>? = null
): Bundle {
    val mutablePermissionStatusMap = permissionStatusMap.toMutableMap()
    // Each listed permission is set to false, overriding any value from the map.
    permissions?.forEach { permission ->
        mutablePermissionStatusMap[permission] = false
    }

    return Bundle().apply {
        // The copy is a LinkedHashMap, which is Serializable, so the cast holds.
        putSerializable("PERMISSIONS", mutablePermissionStatusMap as Serializable)
    }
}

fun mapPermissionResults(
    permissionsRequested: Array<Permission>,
    permissionsFromCallback: Map<String, Boolean>
): MutableMap<Permission, Boolean> {
    val permissionsResult = mutableMapOf<Permission, Boolean>()
    permissionsRequested.forEach { permission ->
        val manifestPermissionsCallback =
            permissionsFromCallback.filterKeys { permission.manifestPermissions.contains(it) }
        // Only manifest names present in the callback are checked. An empty callback (a cancelled
        // request) counts as denied; otherwise, if none are present, all on an empty collection is true.
        permissionsResult[permission] = permissionsFromCallback.isNotEmpty() && manifestPermissionsCallback.values.all { it }
    }
    return permissionsResult
}

/**
 * Garantiza que, si sdkVersion es 31 (Android 12) o mayor y se solicita ACCESS_FINE_LOCATION,
 * también se incluya ACCESS_COARSE_LOCATION.
 */
fun withLegacyLocationPermission(
    permissionsToCheck: Array<Permission>,
    sdkVersion: Int = AccessFineLocation.sdkVersion
): Array<out Permission> {
    // VERSION_CODES.S is API 31; below it, or without fine location, the array is returned
    // unchanged.
    return if (sdkVersion >= Build.VERSION_CODES.S &&
        permissionsToCheck.contains(AccessFineLocation)
    ) {
        permissionsToCheck + AccessCoarseLocation
    } else {
        permissionsToCheck
    }
}

/**
 * An empty array yields true, since all is true when there are no elements.
 */
fun hasPermissions(context: Context, permissions: Array<String>): Boolean =
    permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
}
