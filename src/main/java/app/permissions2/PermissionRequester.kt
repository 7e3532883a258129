package app.permissions2

import android.content.Context
import com.quanerex.android.data_dispatcher.core.DataDispatcher
import com.quanerex.android.mobile_permissions.permissions.Permission
import com.quanerex.android.mobile_permissions.permissions.PermissionManager
import com.quanerex.android.mobile_permissions.permissions.enums.OptionType

/**
 * Object that provides permission-related functionality.
 */
object PermissionRequester {

    /**
     * Requests contacts read permission.
     * @param context The app's context.
     * @param trackProject The project for tracking.
     * @param trackContext The context for tracking.
     * @param onPermissionReceived Callback for permission result.
     */
    fun requestContactsPermission(
        context: Context,
        trackProject: String,
        trackContext: String,
        onPermissionReceived: (Boolean) -> Unit
    ) {
        // Tracking project and context are sent along with the permission request.
        val options = mapOf(
            OptionType.PROJECT to trackProject,
            OptionType.CONTEXT to trackContext
        )
        with(PermissionManager(context)) {
            // The listener subscribes before the request is made so a result dispatched right away
            // is not missed. It removes itself once it has received the result.
            DataDispatcher.subscribe(
                "PERMISSIONS_RESULT",
                PermissionResultListener { onResponse ->
                    onPermissionReceived(onResponse) // Notify the result
                }
            )
            requestPermissionsWithOptions(options, Permission.ReadContacts)
        }
    }
}
