package com.quanerex.android.mivitra.page.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.quanerex.android.mplay_tv.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import java.net.HttpURLConnection
import java.net.URL
import stubs.PageStub

/**
 * The web page's failed load: the page of the deep link answers with an HTTP error, and the page
 * screen shows the page module's error screen (ErrorFactoryInterceptor, WebkitErrorMapper,
 * PageErrorPresenter) in place of the page; its retry, reached and pressed by the D-pad on a TV, loads the page again, and a clean load
 * brings the page back. A server that flags its own error page (x-errorux) keeps it.
 */
@RunWith(RobolectricTestRunner::class)
class WebkitPageErrorTest {
    private lateinit var stub: PageStub
    private var controller: ActivityController<BasePageActivity>? = null

    @Before
    fun setUp() {
        stub = PageStub.start()
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        stub.close()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(page: String): WebkitPageFragment {
        val deeplink = Uri.parse("mplay-tv://webview/?authentication_mode=none&url=" + Uri.encode(stub.baseUrl() + page))
        controller = Robolectric.buildActivity(BasePageActivity::class.java, Intent(Intent.ACTION_VIEW, deeplink)).setup()
        idle()
        return controller!!.get().supportFragmentManager.fragments.single() as WebkitPageFragment
    }

    private fun webView(fragment: WebkitPageFragment) = fragment.getWebView()!!.getChildAt(0) as WebView

    private fun mainFrame(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /** What the web view reports for the stand-in's answer to the page, then the load's end. */
    private fun answer(fragment: WebkitPageFragment, page: String, headers: Map<String, String> = emptyMap()) {
        val url = stub.baseUrl() + page
        val connection = URL(url).openConnection() as HttpURLConnection
        val client = shadowOf(webView(fragment)).webViewClient
        if (connection.responseCode >= 400) {
            val response = WebResourceResponse("text/html", "utf-8", connection.responseCode, connection.responseMessage,
                headers, connection.errorStream)
            client.onReceivedHttpError(webView(fragment), mainFrame(url), response)
        }
        client.onPageFinished(webView(fragment), url)
        idle()
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun texts(view: View) = views(view).mapNotNull { (it as? TextView)?.text?.toString() }.filter { it.isNotBlank() }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
    fun aFailedLoadShowsTheErrorScreenWhoseRetryLoadsThePageAgain() {
        // A TV: not in touch mode, no touchscreen.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, false)
        val fragment = open("/nowhere")
        val root = fragment.requireView()
        val errorSlot = root.findViewById<ViewGroup>(R.id.page_error_container)

        answer(fragment, "/nowhere")

        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.page_relative_container).visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.page_webkit_view).visibility)
        assertTrue(texts(errorSlot).toString(), errorSlot.childCount > 0)
        // The error screen's button takes the focus when it is drawn, and its centre key presses it.
        val window = controller!!.get().window.decorView
        assertEquals("Try again", (window.findFocus() as TextView).text.toString())
        webView(fragment).loadUrl("about:blank")

        controller!!.get().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        controller!!.get().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
        idle()

        val engineUrl = stub.baseUrl().replace("http://", "https://") + "/nowhere"
        assertEquals(engineUrl, shadowOf(webView(fragment)).lastLoadedUrl)
        // The page now loads cleanly: it is shown again.
        answer(fragment, "/landing")
        assertEquals(View.GONE, root.findViewById<View>(R.id.page_relative_container).visibility)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.page_webkit_view).visibility)
    }

    @Test
    fun anErrorPageTheServerFlagsAsItsOwnStaysShown() {
        val fragment = open("/nowhere")

        answer(fragment, "/nowhere", mapOf("x-errorux" to "true"))

        val root = fragment.requireView()
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.page_webkit_view).visibility)
        assertEquals(0, root.findViewById<ViewGroup>(R.id.page_error_container).childCount)
    }
}
