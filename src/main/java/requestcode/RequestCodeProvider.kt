package requestcode

import android.os.Build

/**
 * The code PermissionManager resolves legacy permissions by: it hands it to
 * Permission.PermissionCompanion.getPermissionsForSdk, which reads it as the SDK level.
 */
interface RequestCodeProvider {
    fun getRequestCode(): Int = Build.VERSION.SDK_INT
}
