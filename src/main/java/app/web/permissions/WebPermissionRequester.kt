package app.web.permissions

import android.content.Context
import android.os.Bundle
import app.dispatcher.subscriber.EventSubscriber
import com.quanerex.android.data_dispatcher.core.DataDispatcher
import com.quanerex.android.mivitra.core.permissions.WebViewPermission
import com.quanerex.android.mobile_permissions.permissions.Permission
import com.quanerex.android.mobile_permissions.permissions.PermissionManager
import com.quanerex.android.mobile_permissions.permissions.enums.OptionType
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Handles permission requests for WebViewPermission types.
 * @param context The context to use for permission management.
 */
class WebPermissionRequester(context: Context) {

    private val permissionManager = PermissionManager(context)

    /**
     * Ensures that the required permissions are granted.
     * If not, requests them from the user.
     * @param requestedPermissions List of WebViewPermission that need to be granted.
     */
    suspend fun ensurePermissions(requestedPermissions: List<WebViewPermission>): Boolean {
        val permissions = requestedPermissions.toPermissions()
        // Only permissions not yet granted are requested again.
        val deniedPermissions = permissionManager
            .checkEachPermission(*permissions)
            .getDeniedPermissions()

        // Nothing to ask for, so the user sees no prompt.
        if (deniedPermissions.isEmpty()) {
            return true
        }
        return requestPermissions(deniedPermissions)
    }

    /**
     * Requests the provided permissions from the user.
     * @param permissions Array of permissions to request.
     * @return True if all permissions are granted, false otherwise.
     */
    private suspend fun requestPermissions(
        permissions: Array<Permission>
    ): Boolean = suspendCancellableCoroutine { continuation ->
        val subscriber = object : EventSubscriber {
            // Unsubscribes after the first result so later events cannot resume the continuation
            // twice.
            override fun onEvent(data: Bundle) {
                val result = PermissionManager.getPermissionsFromBundle(data)
                continuation.resume(result.checkAllGranted())
                DataDispatcher.unsubscribe("PERMISSIONS_RESULT", this)
            }
        }

        // Subscribes before issuing the request so a fast result is not missed.
        DataDispatcher.subscribe("PERMISSIONS_RESULT", subscriber)
        permissionManager.requestPermissionsWithOptions(
            mapOf(
                OptionType.CONTEXT to "webkit",
                OptionType.PROJECT to "web-permissions"
            ),
            *permissions
        )

        // On cancellation the subscriber is removed so it does not outlive the coroutine.
        continuation.invokeOnCancellation {
            DataDispatcher.unsubscribe("PERMISSIONS_RESULT", subscriber)
        }
    }

    /**
     * Collects the permissions that have not been granted.
     * @return Array of denied permissions.
     */
    private fun Map<Permission, Boolean>.getDeniedPermissions(): Array<Permission> {
        // A missing or false entry counts as denied.
        return keys.filter { this[it] != true }.toTypedArray()
    }

    /**
     * Checks if all permissions are granted.
     * @return True if all permissions are granted, false otherwise.
     */
    private fun Map<Permission, Boolean>.checkAllGranted(): Boolean =
        keys.all { this[it] == true }
}
