package com.quanerex.android.permission

import android.content.Context
import android.content.pm.PackageManager
import compat.ColorResolver
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PermissionListCheckerUseCase(
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {

    /**
     * Checks which of the given permissions are not granted.
     *
     * @param permissions The list of permissions to check.
     * @param context A [android.content.Context] instance.
     *
     * @return The list of permissions that are not granted.
     */
    suspend fun getNotGrantedPermissionsList(permissions: Array<String>, context: Context): List<String> = mutableListOf<String>().also { notGrantedPermissionsList ->
        withContext(dispatcher) {
            // Input order is preserved, and a permission listed twice is reported twice when it is
            // not granted.
            permissions.forEach { permissionName ->
                if (PackageManager.PERMISSION_GRANTED != ColorResolver.checkSelfPermission(
                        context,
                        permissionName
                    )
                ) {
                    // Any result other than PERMISSION_GRANTED counts as not granted.
                    notGrantedPermissionsList.add(permissionName)
                }
            }
        }
    }
}
