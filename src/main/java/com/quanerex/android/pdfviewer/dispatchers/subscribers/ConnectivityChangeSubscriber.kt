/*
 * Subscriber that reads a ConnectivityChangeEvent from a dispatched Bundle and forwards it to the
 * wrapped callback, with engine class and thread mode taken from SubscriberDefaults.
 */
package com.quanerex.android.pdfviewer.dispatchers.subscribers

import android.os.Bundle
import app.dispatcher.subscriber.EventSubscriber
import app.dispatcher.subscriber.SubscriberDefaults
import com.quanerex.android.data_dispatcher.core.ThreadMode
import com.quanerex.android.pdfviewer.dispatchers.callbacks.EventCallback
import com.quanerex.android.pdfviewer.model.ConnectivityChangeEvent
import java.io.Serializable

class ConnectivityChangeSubscriber(private val callback: EventCallback<ConnectivityChangeEvent>) : EventSubscriber,
    Serializable {

    override fun engineClass(): Class<*> = SubscriberDefaults.getEngineClass(this)
    override fun threadMode(): ThreadMode = SubscriberDefaults.getThreadMode(this)
    override fun onEvent(bundle: Bundle) {
        // A missing key or a value of another type gives null, so the callback is skipped instead
        // of the cast failing.
        val dataEvent =
            bundle.getSerializable("connectivity_change_event_action") as? ConnectivityChangeEvent
        dataEvent?.let {
            callback.accept(it)
        }
    }
}
