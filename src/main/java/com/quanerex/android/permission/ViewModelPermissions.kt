package com.quanerex.android.permission

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callback.UnaryFunction
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

internal class ViewModelPermissions(
    private val permissionListCheckerUseCase: PermissionListCheckerUseCase
) : ViewModel() {
    /**
     * Calls permissionListCheckerUseCase's getNotGrantedPermissionsList function and passes
     * the not granted permissions to [callback].
     *
     * @param permissions The list of permissions to check.
     * @param context A [android.content.Context] instance.
     * @param callback Receives the list of not granted permissions.
     */
    fun getNotGrantedPermissionsList(permissions: Array<String>, context: Context, callback: UnaryFunction) {
        // The work is cancelled with viewModelScope when the ViewModel is cleared, and the
        // callback is then never invoked.
        viewModelScope.launch {
            // The use case already switches dispatcher itself; this async only wraps the call and
            // is awaited right away.
            val deferredResult = async {
                permissionListCheckerUseCase.getNotGrantedPermissionsList(permissions, context)
            }
            // The callback runs on viewModelScope's dispatcher, which is the main thread.
            callback.invoke(deferredResult.await())
        }
    }
}
