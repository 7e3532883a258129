/*
 * Binds a listener's subscription on DataDispatcher to a lifecycle owner. onStart subscribes
 * listener under dispatcherName and onStop unsubscribes the same pair, so events reach it only
 * between start and stop. Both fields must be assigned before the owner is started, or onStart
 * throws UninitializedPropertyAccessException.
 */
package com.quanerex.android.data_dispatcher.core.extensions

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.quanerex.android.data_dispatcher.core.DataDispatcher
import app.dispatcher.subscriber.EventSubscriber

class DispatchersLifecycleObserver : DefaultLifecycleObserver {
    lateinit var dispatcherName: String
    lateinit var listener: EventSubscriber

    override fun onCreate(owner: LifecycleOwner) {
        // Method unused
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        DataDispatcher.subscribe(dispatcherName, listener)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        DataDispatcher.unsubscribe(dispatcherName, listener)
    }

    override fun onResume(owner: LifecycleOwner) {
        // Method unused
    }

    override fun onPause(owner: LifecycleOwner) {
        // Method unused
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Method unused
    }
}
