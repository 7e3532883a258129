/*
 * Subscriber that reads a DownloadCompleteEvent from a dispatched Bundle, passes only its
 * downloadId to the callback, then calls DataDispatcher.unsubscribeAll for the viewer activity
 * topic.
 */
package com.quanerex.android.pdfviewer.dispatchers.subscribers

import android.os.Bundle
import app.dispatcher.subscriber.EventSubscriber
import app.dispatcher.subscriber.SubscriberDefaults
import com.quanerex.android.data_dispatcher.core.DataDispatcher
import com.quanerex.android.data_dispatcher.core.ThreadMode
import com.quanerex.android.pdfviewer.dispatchers.callbacks.EventCallback
import com.quanerex.android.pdfviewer.model.DownloadCompleteEvent
import java.io.Serializable

class DownloadCompleteSubscriber(private val callback: EventCallback<Long>) : EventSubscriber, Serializable {
    override fun engineClass(): Class<*> = SubscriberDefaults.getEngineClass(this)
    override fun threadMode(): ThreadMode = SubscriberDefaults.getThreadMode(this)
    override fun onEvent(bundle: Bundle) {
        (bundle.getSerializable("download_complete_event_action") as? DownloadCompleteEvent)?.let { event ->
            callback.accept(event.downloadId)
        }
        // Runs after the callback and also when the bundle holds no matching event, so every
        // delivery ends with this call.
        DataDispatcher.unsubscribeAll("pdf_viewer_view_activity_event_topic")
    }
}
