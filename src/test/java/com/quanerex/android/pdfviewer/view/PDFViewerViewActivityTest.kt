/*
 * Drives PDFViewerViewActivity end to end under Robolectric. setUp installs a session, a validated
 * network and the pdf MIME mapping, and open builds the activity from a deep link. waitFor pumps
 * the main looper until a condition holds. completeDownload plays the DownloadManager: it writes
 * the requested file and can broadcast completion. Tests read the presenter's downloadState for
 * the download id and error code, so each download test first waits for a request to be enqueued.
 * tearDown undoes the static state: FileProvider roots, stickies on both dispatchers, the session
 * and any pending started activities.
 */
package com.quanerex.android.pdfviewer.view

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import com.quanerex.android.mplay_tv.R
import android.webkit.MimeTypeMap
import android.webkit.WebView
import app.events4.EventDispatcher
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.authentication.AuthenticationManager
import com.quanerex.android.authentication.Session
import com.quanerex.android.authentication.logout.domain.model.LogoutMode
import com.quanerex.android.data_dispatcher.core.DataDispatcher
import com.quanerex.android.pdfviewer.utils.PDFErrors
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import pdfviewer.Ids
import pdfviewer.presenter.PdfViewerPresenter
import stubs.DocumentStub
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

/**
 * The PDF viewer from its link: it checks the document's URL on its host (the document stand-in),
 * has the DownloadManager fetch it (this test plays the system's part), shows it in its WebView
 * through the local viewer page and shares it; wrong documents take its error screen.
 */
@RunWith(RobolectricTestRunner::class)
class PDFViewerViewActivityTest {
    /**
     * The viewer's event topic. tearDown clears its stickies on both DataDispatcher and
     * EventDispatcher so they don't reach the next test.
     */
    private val topic = "pdf_viewer_view_activity_event_topic"
    private lateinit var documents: DocumentStub
    /**
     * Stays null until open runs, so tearDown winds down an activity only if one was built.
     */
    private var controller: ActivityController<PDFViewerViewActivity>? = null
    private val app: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Cleared before each test as well as after, so roots cached earlier in the process can't
        // point at another files dir.
        forgetFileProviderRoots()
        documents = DocumentStub.start()
        // A signed-in session, so the viewer goes on to download. The logged-out test removes it
        // to cover the other branch.
        Authentication.setSession(
            Session("1001", "TESTUSER", "MLA", null, "stub-access-token", null, null, null, null, null, null, null)
        )
        // Gives the active network internet and validated capabilities, so it reports as
        // connected.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // Maps the pdf extension to application/pdf, the type the share and served-document
        // assertions expect.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf")
    }

    @After
    fun tearDown() {
        forgetFileProviderRoots()
        // Pauses, stops and destroys in lifecycle order. The safe calls skip this when no activity
        // was built.
        controller?.pause()?.stop()?.destroy()
        documents.close()
        DataDispatcher.removeSticky(topic)
        EventDispatcher.stickyEvents.remove(topic)
        // Drops the session setUp installed, so it doesn't leak into other tests.
        AuthenticationManager.getInstance().logout(LogoutMode.SOFT, "test")
        // Lets work posted by destroy and logout run before the next test starts.
        ShadowLooper.idleMainLooper()
        // Forgets started intents this test didn't read.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
    }

    /** FileProvider keeps each authority's roots statically: drop this test's (its files dir is its own). */
    private fun forgetFileProviderRoots() {
        // Reads FileProvider's private static sCache through reflection.
        val cache = FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
        // Locks on the map itself before clearing it.
        synchronized(cache.get(null)) { (cache.get(null) as MutableMap<*, *>).clear() }
    }

    /**
     * The query is appended as given, so callers pass it already encoded. setup() takes the
     * activity through create, start and resume, and the controller is kept for tearDown.
     */
    private fun open(query: String): PDFViewerViewActivity {
        val intent = Intent(app, PDFViewerViewActivity::class.java)
            .setData(Uri.parse("acmeshop://pdf_viewer?$query"))
        controller = Robolectric.buildActivity(PDFViewerViewActivity::class.java, intent).setup()
        return controller!!.get()
    }

    /**
     * The cast reaches downloadState and isDownloadCompleted, which the tests read directly.
     */
    private fun presenter(activity: PDFViewerViewActivity) = activity.presenter as PdfViewerPresenter

    /**
     * Polls for at most 30 s, idling the main looper and then sleeping 20 ms so background threads
     * can progress. The final assertTrue makes a timeout fail the test.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    /** The system's part: fetches the enqueued document into its destination and says it is done (unless [announce] is false). */
    private fun completeDownload(id: Long, announce: Boolean = true) {
        val downloads = app.getSystemService(DownloadManager::class.java)
        // Looks up the shadowed request by id to read its source URI and destination, and to set
        // its status.
        val request = shadowOf(shadowOf(downloads).getRequest(id))
        val connection = URL(request.uri.toString()).openConnection() as HttpURLConnection
        // The parent directories must exist before writeBytes, or the write throws.
        File(request.destination.path!!).apply { parentFile!!.mkdirs() }
            .writeBytes(connection.inputStream.use { it.readBytes() })
        // A successful status is what a later status query of this download sees.
        request.status = DownloadManager.STATUS_SUCCESSFUL
        // With announce false no broadcast is sent, so only the viewer's own status check can
        // notice the finished download.
        if (announce) app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        // Runs the broadcast receivers on the main looper before the caller checks the outcome.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aPdfLinkOpensTheDocumentInTheViewerAndSharesIt() {
        val activity = open(
            "url=http://docs.alphamart.example/statements/march.pdf&viewer_type=internal&title=March&share=true&filename=march.pdf"
        )
        // The download id exists only once the viewer has enqueued its request, so completing it
        // has to wait.
        waitFor { shadowOf(app.getSystemService(DownloadManager::class.java)).requestCount > 0 }
        completeDownload(presenter(activity).downloadState.downloadId)

        // The document is shown by the viewer page, which asks for it from the screen's own files.
        val webView = activity.findViewById<WebView>(Ids.web_view)
        assertEquals(View.VISIBLE, webView.visibility)
        val documentUrl = "https://appassets.androidplatform.net/files/documents_data/internal_pdf.pdf"
        // The viewer page receives the local document URL as its pdf query parameter.
        val viewerUrl = "https://appassets.androidplatform.net/assets/pdf/index.html?pdf=$documentUrl"
        assertEquals(viewerUrl, shadowOf(webView).lastLoadedUrl)
        // The page and the PDF library it imports come from the app's assets (its script can't run here).
        val page = shadowOf(webView).webViewClient.shouldInterceptRequest(webView, viewerUrl)
        assertEquals("text/html", page.mimeType)
        assertTrue(String(page.data.readBytes()).contains("./pdf.min.mjs"))
        assertTrue(shadowOf(webView).webViewClient.shouldInterceptRequest(webView, "https://appassets.androidplatform.net/assets/pdf/pdf.worker.min.mjs").data != null)
        val served = shadowOf(webView).webViewClient.shouldInterceptRequest(webView, documentUrl)
        assertEquals("application/pdf", served.mimeType)
        // The same file the document host serves, read relative to the test's working directory.
        val original = File("stubs/documents/data/docs.alphamart.example/statements/march.pdf").readBytes()
        assertArrayEquals(original, served.data.readBytes())
        assertTrue(presenter(activity).isDownloadCompleted)

        // Share hands the downloaded PDF to the chooser through the app's file provider.
        shadowOf(activity).clickMenuItem(Ids.share_item)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("application/pdf", share.type)
        val stream = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.quanerex.android.mplay_tv.provider", stream.authority)
        // The file provider's pdf_viewer_downloads root followed by the pdf subfolder and the
        // filename from the link. The next line checks that the same bytes sit under the external
        // downloads dir.
        assertEquals("/pdf_viewer_downloads/pdf/march.pdf", stream.path)
        assertArrayEquals(original, File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "pdf/march.pdf").readBytes())
    }

    @Test
    fun aFinishedDownloadWhoseEventWasMissedIsShownWhenTheStatusCheckRuns() {
        // The same link without share, for the missed-completion path.
        val activity = open("url=http://docs.alphamart.example/statements/march.pdf&viewer_type=internal&title=March&filename=march.pdf")
        waitFor { shadowOf(app.getSystemService(DownloadManager::class.java)).requestCount > 0 }
        completeDownload(presenter(activity).downloadState.downloadId, announce = false)

        // Moves the main looper clock forward 60 s so that delayed status checks get to run.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        assertTrue(presenter(activity).isDownloadCompleted)
        // The error screen stays hidden once the check finds the finished download.
        assertEquals(View.GONE, activity.findViewById<View>(Ids.error_container).visibility)
        assertTrue(File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "pdf/march.pdf").exists())
    }

    @Test
    fun aLoggedOutUserIsSentToLoginAndNoErrorFollowsLater() {
        // Logged out before open, so the viewer starts with no session.
        AuthenticationManager.getInstance().logout(LogoutMode.SOFT, "test")
        val activity = open("url=http://docs.alphamart.example/statements/march.pdf&viewer_type=internal")
        // The login link is the first activity started, before any download.
        assertEquals("meli://login", shadowOf(activity).nextStartedActivity.dataString)

        // Lets 60 s of delayed work run, and no error screen may appear afterwards.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        assertEquals(View.GONE, activity.findViewById<View>(Ids.error_container).visibility)
    }

    @Test
    fun withNoAppForPdfsTheExternalViewerOffersThePlayStore() {
        // Without viewer_type=internal, the test expects the external viewer path.
        val activity = open("url=http://docs.alphamart.example/statements/march.pdf&title=March")
        waitFor { shadowOf(app.getSystemService(DownloadManager::class.java)).requestCount > 0 }
        completeDownload(presenter(activity).downloadState.downloadId)

        // No app here opens PDFs: the redirection dialog asks, and its store button searches the store.
        ShadowLooper.idleMainLooper()
        // The dialog is found by its tag.
        val dialog = activity.supportFragmentManager.findFragmentByTag("PlayStoreRedirectionDialog") as DialogFragment
        val buttons = dialog.requireView() as ViewGroup
        assertEquals(app.getString(R.string.pdf_viewer_redirection_message),
            dialog.requireView().findViewById<TextView>(R.id.pdf_viewer_dialog_message).text.toString())
        // The store button is taken as the third child of the dialog's root, so this depends on
        // that layout order.
        buttons.getChildAt(2).performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/search?q=pdf", store.dataString)
        // The viewer finishes once it has sent the user to the store search.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aLinkOutsideTheTrustedDomainsShowsTheInvalidUrlErrorAndDownloadsNothing() {
        // The host is refused before any network request, so the checks can follow open without
        // waiting.
        val activity = open("url=http://docs.unknown-shop.example/statements/march.pdf&viewer_type=internal")

        assertEquals(View.VISIBLE, activity.findViewById<View>(Ids.error_container).visibility)
        assertEquals(PDFErrors.INVALID_URL, presenter(activity).downloadState.errorCode)
        assertEquals(0, shadowOf(app.getSystemService(DownloadManager::class.java)).requestCount)
    }

    @Test
    fun aDocumentThatIsNotAPdfShowsTheContentTypeErrorAndDownloadsNothing() {
        // The .html document fails the content type check, so no download is enqueued.
        val activity = open("url=http://docs.alphamart.example/statements/march.html&viewer_type=internal")

        // The check runs in the background, so the error code appears only after some looper
        // turns.
        waitFor { presenter(activity).downloadState.errorCode != null }
        assertEquals(PDFErrors.CONTENT_TYPE, presenter(activity).downloadState.errorCode)
        assertEquals(View.VISIBLE, activity.findViewById<View>(Ids.error_container).visibility)
        assertEquals(0, shadowOf(app.getSystemService(DownloadManager::class.java)).requestCount)
    }

    @Test
    fun aDocumentHostThatCannotBeReachedShowsTheContentTypeErrorAndDownloadsNothing() {
        // The host is down: without its stand-in the document's host name resolves nowhere.
        documents.close()
        val activity = open("url=http://docs.alphamart.example/statements/march.pdf&viewer_type=internal")

        waitFor { presenter(activity).downloadState.errorCode != null }
        // An unreachable host gives the same CONTENT_TYPE error as a wrong type, and the error
        // screen shows.
        assertEquals(PDFErrors.CONTENT_TYPE, presenter(activity).downloadState.errorCode)
        assertEquals(View.VISIBLE, activity.findViewById<View>(Ids.error_container).visibility)
        assertEquals(0, shadowOf(app.getSystemService(DownloadManager::class.java)).requestCount)
    }
}
