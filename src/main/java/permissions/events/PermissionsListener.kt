/*
 * Forwards permission results from the DataDispatcher "PERMISSIONS_RESULT" topic to one callback.
 * subscribe stores the callback and registers, each event bundle is converted by PermissionManager
 * and passed on, and unsubscribe stops delivery.
 */
package permissions.events

import android.os.Bundle
import app.callback.UnaryFunction
import app.dispatcher.subscriber.EventSubscriber
import com.quanerex.android.data_dispatcher.core.DataDispatcher
import com.quanerex.android.mobile_permissions.permissions.PermissionManager

/** DataDispatcher subscriber for permission results. */
class PermissionsListener : EventSubscriber {

    private var resultCallback: UnaryFunction? = null

    fun subscribe(onPermissionsResult: UnaryFunction) {
        // The callback is stored before registering, so an event that arrives right after
        // registration finds it set.
        resultCallback = onPermissionsResult
        DataDispatcher.subscribe("PERMISSIONS_RESULT", this)
    }

    fun unsubscribe() {
        DataDispatcher.unsubscribe("PERMISSIONS_RESULT", this)
    }

    override fun onEvent(eventData: Bundle) {
        val results = PermissionManager.getPermissionsFromBundle(eventData)
        resultCallback?.invoke(results)
    }
}
