package app.events3

import com.quanerex.android.mobile_permissions.permissions.Permission
import com.quanerex.android.mobile_permissions.permissions.PermissionManager

class PermissionChecker(
    private val permissionManager: PermissionManager
) {
    /**
     * Check if a permission is denied
     * @param permission The permission constant to check
     * @return true if the permission is denied, false otherwise
     */
    fun isDenied(permission: Permission): Boolean {
        // Only an explicit false counts as denied; a missing entry (null) returns false.
        val permissionResults = permissionManager.checkEachPermission(permission)
        return permissionResults[permission] == false
    }
}
