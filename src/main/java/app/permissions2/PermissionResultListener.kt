package app.permissions2

import android.os.Bundle
import app.dispatcher.subscriber.EventSubscriber
import com.quanerex.android.data_dispatcher.core.DataDispatcher
import com.quanerex.android.mobile_permissions.permissions.Permission
import com.quanerex.android.mobile_permissions.permissions.PermissionManager

/**
 * A permission response listener that is able to parse its result via [onResponse] callback.
 *
 * @param onResponse Response lambda of type (Boolean) -> Unit
 */
class PermissionResultListener(private val onResponse: (Boolean) -> Unit) : EventSubscriber {

    /**
     * Handles the permission result event.
     */
    override fun onEvent(bundle: Bundle) {
        // Unsubscribing first means the callback runs at most once, even if onResponse throws or
        // triggers another result event.
        DataDispatcher.unsubscribe("PERMISSIONS_RESULT", this)
        // Parse the bundle and call onResponse with the result
        val granted = PermissionManager.getPermissionsFromBundle(bundle)[Permission.ReadContacts] ?: false
        // A bundle with no ReadContacts entry is treated as denied.
        onResponse(granted)
    }
}
