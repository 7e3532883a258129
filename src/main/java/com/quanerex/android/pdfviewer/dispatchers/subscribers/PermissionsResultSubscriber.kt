/*
 * Subscriber that reads a PermissionsResultEvent from a dispatched Bundle and hands it to the
 * wrapped callback, taking engine class and thread mode from SubscriberDefaults.
 */
package com.quanerex.android.pdfviewer.dispatchers.subscribers

import android.os.Bundle
import app.dispatcher.subscriber.EventSubscriber
import app.dispatcher.subscriber.SubscriberDefaults
import com.quanerex.android.data_dispatcher.core.ThreadMode
import com.quanerex.android.pdfviewer.dispatchers.callbacks.EventCallback
import com.quanerex.android.permission.permissions.PermissionsResultEvent
import java.io.Serializable

class PermissionsResultSubscriber(private val callback: EventCallback<PermissionsResultEvent>) : EventSubscriber,
    Serializable {

    override fun engineClass(): Class<*> = SubscriberDefaults.getEngineClass(this)
    override fun threadMode(): ThreadMode = SubscriberDefaults.getThreadMode(this)
    override fun onEvent(bundle: Bundle) {
        // The as? cast yields null for an absent key or a value of a different type, and then the
        // callback is not called.
        val dataEvent = bundle.getSerializable("permissions_result_event_action") as? PermissionsResultEvent
        dataEvent?.let { it -> callback.accept(it) }
    }
}
