/*
 * Covers two viewer pieces. The first is EventPublisher's sticky publish, which still reaches a
 * DownloadCompleteSubscriber that subscribes afterwards. The second is PdfWebChromeClient's
 * reading of console messages from the viewer page, which reports only the corrupted-PDF error.
 */
package com.quanerex.android.pdfviewer

import android.net.Uri
import android.webkit.ConsoleMessage
import com.quanerex.android.data_dispatcher.core.DataDispatcher
import com.quanerex.android.pdfviewer.dispatchers.callbacks.EventCallback
import com.quanerex.android.pdfviewer.dispatchers.subscribers.DownloadCompleteSubscriber
import com.quanerex.android.pdfviewer.model.DownloadCompleteEvent
import com.quanerex.android.pdfviewer.utils.EventPublisher
import com.quanerex.android.pdfviewer.utils.PdfErrorReporter
import com.quanerex.android.pdfviewer.utils.PdfWebChromeClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PdfViewerEventsTest {

    @Test
    fun downloadCompletionPublishedBeforeTheViewerSubscribesStillReachesIt() {
        val topic = "pdf_viewer_view_activity_event_topic"
        // Publishes before any subscriber exists. The sticky copy is what lets the later
        // subscription receive id 7.
        EventPublisher.publishStickyToDataDispatcher(topic, "download_complete_event_action",
            DownloadCompleteEvent(7L, "android.intent.action.DOWNLOAD_COMPLETE"))
        var received: Long? = null

        DataDispatcher.subscribeSticky(topic, DownloadCompleteSubscriber(object : EventCallback<Long> {
            override fun accept(data: Long?) {
                received = data
            }
        }))

        assertEquals(7L, received)
        // DataDispatcher is reached statically, so the sticky would otherwise still be there for
        // later tests on the same topic.
        DataDispatcher.removeSticky(topic)
    }

    @Test
    fun viewerPageReportsABrokenPdfAndLeavesOtherConsoleMessages() {
        val client = PdfWebChromeClient(PdfErrorReporter("statements", "https://docs.example/a.pdf"), Uri.parse("https://appassets.androidplatform.net/files/documents_data/a.pdf"))

        // Returning true marks the message as handled by the client.
        assertTrue(client.onConsoleMessage(ConsoleMessage("Invalid or corrupted PDF file.", "viewer.js", 12, ConsoleMessage.MessageLevel.ERROR)))
        // Returning false leaves other messages to the WebView's default handling.
        assertFalse(client.onConsoleMessage(ConsoleMessage("page 2 rendered", "viewer.js", 40, ConsoleMessage.MessageLevel.LOG)))
    }
}
