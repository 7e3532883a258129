package com.quanerex.android.mivitra.page.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.quanerex.android.mivitra.webkitcomponent.WebViewComponent
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.PageStub

/**
 * The web page screen: its deep link opens BasePageActivity, whose page loads from the pages
 * stand-in; the page's bridge calls run the container's native actions and are answered, an
 * unknown action is answered that it was not found, and a load without a system web view is
 * reported to the page screen.
 */
@RunWith(RobolectricTestRunner::class)
class BasePageActivityTest {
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

    private fun deeplink(page: String) = Uri.parse(
        "mplay-tv://webview/?authentication_mode=none&url=" + Uri.encode(stub.baseUrl() + page)
    )

    private fun open(deeplink: Uri, webViewInstalled: Boolean = true): WebkitPageFragment {
        val packageManager = RuntimeEnvironment.getApplication().packageManager
        shadowOf(packageManager).setSystemFeature(PackageManager.FEATURE_WEBVIEW, webViewInstalled)
        val intent = Intent(Intent.ACTION_VIEW, deeplink)
        // The manifest sends the web-view deep link to this screen.
        val resolved = packageManager.resolveActivity(intent, 0)
        assertEquals(BasePageActivity::class.java.name, resolved?.activityInfo?.name)
        controller = Robolectric.buildActivity(BasePageActivity::class.java, intent).setup()
        idle()
        return controller!!.get().supportFragmentManager.fragments.single() as WebkitPageFragment
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun lastLoaded(component: WebViewComponent) = shadowOf(component.webView).lastLoadedUrl

    private fun connect(component: WebViewComponent) {
        component.executeNative(
            """{"message_type":"connect","callback_msg":"c1","args":{"js_invocation":""" +
                """{"call_script":"window.receive(__MSG__)","call_placeholder":"__MSG__"}}}"""
        )
        idle()
    }

    @Test
    fun thePageOfTheDeepLinkLoadsFromTheStandIn() {
        val page = "/landing?title=Offers"
        val component = open(deeplink(page)).getWebView()!!

        assertEquals(stub.baseUrl() + page, lastLoaded(component))
        val headers = shadowOf(component.webView).lastAdditionalHttpHeaders
        assertEquals("true", headers["x-webkit-landing"])
        assertNull(headers["Authorization"])
        // What the web view fetches for it: the stand-in's page, filled from the request.
        val connection = URL(stub.baseUrl() + page).openConnection() as HttpURLConnection
        headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
        assertEquals(200, connection.responseCode)
        val html = connection.inputStream.bufferedReader().readText()
        assertTrue(html, html.contains("<title>Offers</title>"))
    }

    @Test
    fun aNativeActionCalledByThePageRunsAndIsAnswered() {
        val fragment = open(deeplink("/landing?title=Offers"))
        val component = fragment.getWebView()!!
        connect(component)

        component.executeNative("""{"message_type":"js_request","callback_msg":"r1","method":"set_title","args":{"title":"Offers"}}""")
        idle()

        assertEquals("Offers", fragment.requireActivity().title)
        val answer = lastLoaded(component)
        assertTrue(answer, answer.startsWith("javascript:window.receive({"))
        assertTrue(answer, answer.contains("\"callback_msg\":\"r1\""))
        assertTrue(answer, answer.contains("\"result\":\"Success\""))
    }

    @Test
    fun anUnknownActionIsAnsweredThatItWasNotFound() {
        val component = open(deeplink("/landing")).getWebView()!!
        connect(component)

        component.executeNative("""{"message_type":"js_request","callback_msg":"r2","method":"open_everything","args":{}}""")
        idle()

        val answer = lastLoaded(component)
        assertTrue(answer, answer.contains("\"callback_msg\":\"r2\""))
        assertTrue(answer, answer.contains("open_everything - method was not found"))
    }

    @Test
    fun withoutASystemWebViewTheFailedLoadIsReported() {
        val fragment = open(deeplink("/landing"), webViewInstalled = false)

        assertNull(fragment.getWebView()!!.webView)
        val error = fragment.loadError!!
        assertEquals(-1, error.first)
        assertEquals(stub.baseUrl() + "/landing", error.third)
    }

    @Test
    fun aPageTheStandInDoesNotHaveFailsTheLoad() {
        val fragment = open(deeplink("/nowhere"))
        val webView = fragment.getWebView()!!.webView
        val url = stub.baseUrl() + "/nowhere"
        val connection = URL(url).openConnection() as HttpURLConnection
        assertEquals(404, connection.responseCode)
        val response = WebResourceResponse("text/html", "utf-8", connection.responseCode, connection.responseMessage,
            emptyMap(), connection.errorStream)
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }

        // What the web view reports for that answer.
        shadowOf(webView).webViewClient.onReceivedHttpError(webView, request, response)

        assertEquals(Triple(404, "Not Found", url), fragment.loadError)
    }
}
