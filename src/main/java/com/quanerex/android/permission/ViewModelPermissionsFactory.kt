/*
 * Requests for ViewModelPermissions or any of its supertypes get a new instance built with a fresh
 * PermissionListCheckerUseCase on its default dispatcher, and other classes throw
 * IllegalArgumentException.
 */
package com.quanerex.android.permission

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal object ViewModelPermissionsFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ViewModelPermissions::class.java)) {
            return ViewModelPermissions(
                permissionListCheckerUseCase = PermissionListCheckerUseCase()
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
