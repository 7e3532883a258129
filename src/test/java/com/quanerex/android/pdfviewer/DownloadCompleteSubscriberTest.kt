/*
 * Checks that DownloadCompleteSubscriber forwards the id of a DownloadCompleteEvent, stored in a
 * Bundle under the event key, to its EventCallback. After handling the bundle, the topic must have
 * no subscriber entry left. This holds whether the bundle arrives as a sticky post or as a
 * publish, and even when the bundle holds no event.
 */
package com.quanerex.android.pdfviewer

import android.os.Bundle
import com.quanerex.android.data_dispatcher.core.DataDispatcher
import com.quanerex.android.pdfviewer.dispatchers.callbacks.EventCallback
import com.quanerex.android.pdfviewer.dispatchers.subscribers.DownloadCompleteSubscriber
import com.quanerex.android.pdfviewer.model.DownloadCompleteEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DownloadCompleteSubscriberTest {

    private val topic = "pdf_viewer_view_activity_event_topic"

    /**
     * Keeps the last id delivered. It stays null when accept is never called.
     */
    private class Received : EventCallback<Long> {
        var id: Long? = null
        override fun accept(data: Long?) {
            id = data
        }
    }

    @Test
    fun stickyDownloadCompleteReachesTheViewerAndEndsTheTopic() {
        val sticky = Bundle().apply {
            putSerializable("download_complete_event_action", DownloadCompleteEvent(42L, "android.intent.action.DOWNLOAD_COMPLETE"))
        }
        // Posted before the subscription, so subscribeSticky delivers it at once and the assertion
        // can follow straight away.
        DataDispatcher.postSticky(topic, sticky)
        val received = Received()

        DataDispatcher.subscribeSticky(topic, DownloadCompleteSubscriber(received))

        assertEquals(42L, received.id)
        assertNull(DataDispatcher.getSubscribersMap()[topic])
    }

    @Test
    fun bundleWithoutAnEventIsDroppedButStillEndsTheTopic() {
        // Drops any sticky left on the topic, so only the publish below reaches the subscriber.
        DataDispatcher.removeSticky(topic)
        val received = Received()
        DataDispatcher.subscribe(topic, DownloadCompleteSubscriber(received))

        // A String under the event key instead of a DownloadCompleteEvent.
        DataDispatcher.publish(topic, Bundle().apply { putString("download_complete_event_action", "not an event") })

        assertNull(received.id)
        assertNull(DataDispatcher.getSubscribersMap()[topic])
    }
}
