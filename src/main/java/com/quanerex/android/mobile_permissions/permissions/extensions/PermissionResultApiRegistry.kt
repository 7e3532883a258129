package com.quanerex.android.mobile_permissions.permissions.extensions

import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.quanerex.android.data_dispatcher.core.DataDispatcher
import results.getPermissions
import app.dispatcher.subscriber.EventSubscriber

/**
 * Subscribes to the permission API results channel of the dispatcher while the owner is started
 * and forwards every received result to [callback].
 */
internal class PermissionResultApiRegistry : DefaultLifecycleObserver, EventSubscriber {
    /**
     * Must be set before the owner starts. An event arriving while it is unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callback: (Map<String, Int>) -> Unit

    /**
     * Each dispatched bundle is turned into a permission-name-to-int map and passed on unchanged.
     */
    override fun onEvent(bundle: Bundle) {
        val result = bundle.getPermissions()
        callback(result)
    }

    /**
     * The same instance is given to subscribe and to unsubscribe, so the dispatcher can match the
     * pair by identity.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        DataDispatcher.subscribe(PERMISSION_API_RESULTS_CHANNEL, this)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onCreate(owner)
        DataDispatcher.unsubscribe(PERMISSION_API_RESULTS_CHANNEL, this)
    }

    companion object {

        /**
         * The key for the event subscription.
         */
        private const val PERMISSION_API_RESULTS_CHANNEL = "PERMISSION_API_RESULTS"
    }
}
