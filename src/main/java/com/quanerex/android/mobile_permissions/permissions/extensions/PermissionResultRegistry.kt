package com.quanerex.android.mobile_permissions.permissions.extensions

import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.quanerex.android.data_dispatcher.core.DataDispatcher
import com.quanerex.android.mobile_permissions.permissions.Permission as ProjectPermission
import com.quanerex.android.mobile_permissions.permissions.PermissionManager
import app.dispatcher.subscriber.EventSubscriber

/**
 * Subscribes to the permission results channel of the dispatcher when the owner starts
 * and forwards every received result to [callback].
 */
internal class PermissionResultRegistry : DefaultLifecycleObserver, EventSubscriber {
    /**
     * Must be set before the owner starts. An event arriving while it is unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callback: (Map<ProjectPermission, Boolean>) -> Unit

    /**
     * PermissionManager decodes the bundle into a map of permission to granted flag, and the map
     * is forwarded as is.
     */
    override fun onEvent(bundle: Bundle) {
        val result = PermissionManager.getPermissionsFromBundle(bundle)
        callback(result)
    }

    /**
     * The subscription key is this instance, so later unsubscribe calls must use the same object.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        DataDispatcher.subscribe(PERMISSIONS_RESULT_CHANNEL, this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        DataDispatcher.unsubscribe(PERMISSIONS_RESULT_CHANNEL, this)
    }

    companion object {

        /**
         * The key for the event subscription.
         */
        private const val PERMISSIONS_RESULT_CHANNEL = "PERMISSIONS_RESULT"
    }
}
