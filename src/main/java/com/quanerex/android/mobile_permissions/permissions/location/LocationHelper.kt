package com.quanerex.android.mobile_permissions.permissions.location

import com.quanerex.android.data_privacy_helper.libdataprivacy.handlers.GeoLocationsHandlerImpl
import com.quanerex.android.data_privacy_helper.libdataprivacy.models.GetGeoLocationsPreferencesResponse
import com.quanerex.android.mobile_permissions.permissions.Permission
import com.quanerex.android.mobile_permissions.permissions.enums.OptionType
import java.util.LinkedHashMap

/**
 * Helper class for location-related operations.
 */
internal object LocationHelper {

    /**
     * Being in an object, this handler is created once and shared by all callers.
     */
    private var geoLocationsHandler = GeoLocationsHandlerImpl()

    /**
     * Checks if the location permission is enabled for the given project.
     *
     * @param userParams Map of option types and their corresponding serialized string objects.
     * @return A boolean value indicating whether the location permission is enabled or not.
     */
    internal suspend fun isLocationPermissionEnabledForProject(userParams : Map<OptionType, String>?) : Boolean {
        // Without params or a PROJECT entry, the answer is false and no preferences are fetched.
        val project : String? = userParams?.get(OptionType.PROJECT)
        if (project == null) {
            return false
        }
        val locationPermission : GetGeoLocationsPreferencesResponse? =
            geoLocationsHandler.manager.getGeoLocationsPreferences(project)
        // A null response, null geolocations or null enabled all count as disabled.
        return locationPermission?.geolocations?.glgeneral == true
    }

    /**
     * Filters out location permissions from the given array of permissions.
     *
     * @param permissions The array of permissions to filter.
     * @return An array of the non-location permissions.
     */
    internal fun filterNonLocationPermissions(permissions: Array<Permission>): Array<Permission> {
        // Input order and duplicates are kept; only the two location permissions are dropped.
        val nonLocationPermissions = mutableListOf<Permission>()
        permissions.forEach { permission ->
            if (permission != Permission.AccessFineLocation && permission != Permission.AccessCoarseLocation) {
                nonLocationPermissions.add(permission)
            }
        }
        return nonLocationPermissions.toTypedArray()
    }

    /**
     * Checks if the list of permissions contains any location permission.
     *
     * @param permissionsToCheck An array of permissions to check.
     * @param permissionsGranted An array of permissions already granted.
     * @return True if the list of permissions contains a location permission, false otherwise.
     */
    internal fun hasLocationPermission(permissionsToCheck : Array<Permission>, permissionsGranted: Array<Permission>) : Boolean {
        // Matches a location permission in either array; two empty arrays give false.
        return (permissionsToCheck.contains(Permission.AccessFineLocation) ||
                permissionsToCheck.contains(Permission.AccessCoarseLocation) ||
                permissionsGranted.contains(Permission.AccessFineLocation) ||
                permissionsGranted.contains(Permission.AccessCoarseLocation))
    }

    /**
     * Validates and updates the location permissions based on the user geolocation permission settings.
     *
     * @param disabledPermissions The map of permissions to update.
     * @param userParams The user's parameters containing their serialized details.
     * @return The updated map of permissions.
     */
    internal suspend fun validateAndUpdateLocationPermissions(
        disabledPermissions: LinkedHashMap<String, Boolean>,
        userParams: Map<OptionType, String>?
    ): LinkedHashMap<String, Boolean> {
        // The map is changed in place and the same instance is returned. Existing keys keep their
        // position and new keys go last. When location is enabled, the map is left untouched.
        if (!isLocationPermissionEnabledForProject(userParams)) {
            disabledPermissions[android.Manifest.permission.ACCESS_FINE_LOCATION] = false
            disabledPermissions[android.Manifest.permission.ACCESS_COARSE_LOCATION] = false
        }
        return disabledPermissions
    }
}
