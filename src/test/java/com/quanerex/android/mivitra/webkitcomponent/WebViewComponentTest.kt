/*
 * Builds a WebViewComponent directly on the Robolectric application with a recording
 * WebViewListener as its delegate, and checks loads and JS bridge traffic through the shadow of
 * its inner WebView. queueScript and loadScript start page loads, while executeNative feeds a JSON
 * message as the page would. Answers come back as javascript: urls loaded into the same WebView,
 * so lastLoadedUrl holds the latest answer. The bridge tests send a connect message first, whose
 * call_script and call_placeholder give the template that later answers are placed into. The
 * listener appends to calls only for js requests and errors, so the tests check both which calls
 * arrived and how many.
 */
package com.quanerex.android.mivitra.webkitcomponent

import android.content.pm.PackageManager
import android.os.Looper
import app.network.headers.IndexedTitle
import app.network.headers.ResourceResponseWrapper
import app.network.headers.UriRequest
import app.webview.ResultCallback2
import app.webview.WebViewListener
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.PageStub

/**
 * The web-view container: a page queued on it loads from the pages stand-in with the container's
 * headers, the page's calls through the JS bridge (WebviewSDKCommunicationChannel.executeNative)
 * are answered, and a bad call or a missing web view take the code's own paths.
 */
@RunWith(RobolectricTestRunner::class)
class WebViewComponentTest {
    private lateinit var stub: PageStub
    /**
     * Filled only by the listener's onError and onJsMessage; JUnit builds a new test instance per
     * test, so each test starts with it empty.
     */
    private val calls = mutableListOf<String>()

    /** The page side's listener: records what the container hands it and answers js requests. */
    private val listener = object : WebViewListener {
        override fun onDestroy2() = Unit
        override fun onError(webView: WebViewComponent, region: Int, url: String, message: String) {
            calls += "error $region $url $message"
        }
        override fun onJsMessage(webView: WebViewComponent, channel: String, args: Any?, cb: ResultCallback2) {
            calls += "js $channel"
            // Answers at once with a map holding the channel name, which comes back to the page as
            // "done" set to that channel.
            cb.onResult(mapOf("done" to channel), null)
        }
        override fun onPageStarted(webView: WebViewComponent, url: UriRequest, intent: ResourceResponseWrapper) = Unit
        override fun onRequestIntercepted(webView: WebViewComponent, cb: UriRequest, kind: IndexedTitle) = Unit
        override fun onReset() = Unit
        override fun shouldInterceptRequest(webView: WebViewComponent, url: UriRequest) = false
        override fun shouldOverrideUrl(view: WebViewComponent, message: String) = false
    }

    @Before
    fun setUp() {
        stub = PageStub.start()
    }

    @After
    fun tearDown() {
        stub.close()
    }

    private fun component(webViewInstalled: Boolean): WebViewComponent {
        val context = RuntimeEnvironment.getApplication()
        // The FEATURE_WEBVIEW flag is set before construction; with false the component ends up
        // with a null webView and loads take the error path.
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_WEBVIEW, webViewInstalled)
        return WebViewComponent(context, null).also {
            // The delegate is set right after construction and before any load, so the listener
            // sees every callback.
            it.delegate = listener
            // Runs the work the component posts while it is created.
            idle()
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Bridge answers are javascript: loads too, so this returns the latest page load or bridge
     * answer.
     */
    private fun lastLoaded(component: WebViewComponent) = shadowOf(component.webView).lastLoadedUrl

    @Test
    fun queuedPageLoadsFromTheStandInWithTheContainerHeaders() {
        val component = component(webViewInstalled = true)
        val url = stub.baseUrl() + "/landing?title=Offers"

        // The second argument reappears as "Bearer token-1" in the load's Authorization header.
        component.queueScript(url, "token-1")
        idle()

        assertEquals(url, lastLoaded(component))
        val headers = shadowOf(component.webView).lastAdditionalHttpHeaders
        // The container adds x-webkit-landing set to true beside the token.
        assertEquals("true", headers["x-webkit-landing"])
        assertEquals("Bearer token-1", headers["Authorization"])
        // What the web view fetches for that call: the stand-in's page, filled from the request.
        val connection = URL(url).openConnection() as HttpURLConnection
        // Replays the WebView's headers so the server answers as it would to the WebView.
        headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
        val page = connection.inputStream.bufferedReader().readText()
        assertEquals(200, connection.responseCode)
        assertTrue(page, page.contains("<title>Offers</title>"))
        assertTrue(page, page.contains("landing=true"))
        assertTrue(page, page.contains("authorized=true"))
    }

    @Test
    fun bridgeCallsFromThePageAreAnswered() {
        val component = component(webViewInstalled = true)
        // A page is loaded before the bridge is used.
        component.loadScript(null, stub.baseUrl() + "/landing?title=Offers")

        // The connect message registers window.receive(__MSG__) as the template, with __MSG__ as
        // the spot where each answer's JSON goes.
        component.executeNative(
            """{"message_type":"connect","callback_msg":"c1","args":{"js_invocation":""" +
                """{"call_script":"window.receive(__MSG__)","call_placeholder":"__MSG__"}}}"""
        )
        idle()
        val connected = lastLoaded(component)
        // The placeholder was replaced by a JSON object, so the answer is the template run as a
        // javascript: url.
        assertTrue(connected, connected.startsWith("javascript:window.receive({"))
        assertTrue(connected, connected.contains("\"message_type\":\"native_execution_result\""))
        assertTrue(connected, connected.contains("\"callback_msg\":\"c1\""))
        assertTrue(connected, connected.contains("\"model\""))

        // A js_request with method reload reaches the listener's onJsMessage on channel "reload",
        // and its callback_msg tags the answer.
        component.executeNative("""{"message_type":"js_request","callback_msg":"r1","method":"reload","args":{}}""")
        idle()
        // The exact list also shows that the connect message never reached the listener.
        assertEquals(listOf("js reload"), calls)
        val answered = lastLoaded(component)
        assertTrue(answered, answered.contains("\"callback_msg\":\"r1\""))
        assertTrue(answered, answered.contains("\"done\":\"reload\""))
    }

    @Test
    fun badCallsAreRefusedOrDropped() {
        val component = component(webViewInstalled = true)
        component.executeNative(
            """{"message_type":"connect","callback_msg":"c1","args":{"js_invocation":""" +
                """{"call_script":"window.receive(__MSG__)","call_placeholder":"__MSG__"}}}"""
        )
        idle()

        // A request without arguments is answered with the validation error, not run.
        component.executeNative("""{"message_type":"js_request","callback_msg":"r2","method":"reload"}""")
        idle()
        val refused = lastLoaded(component)
        assertTrue(refused, refused.contains("\"cause\":\"validation_error\""))
        assertTrue(refused, refused.contains("\"callback_msg\":\"r2\""))

        // An unknown message type is dropped: nothing reaches the page side, nothing is answered.
        component.executeNative("""{"message_type":"open_everything","callback_msg":"r3","method":"x","args":{}}""")
        idle()
        assertEquals(refused, lastLoaded(component))
        // Neither the refused request nor the unknown message type reached the listener.
        assertTrue(calls.isEmpty())
    }

    @Test
    fun withoutASystemWebViewALoadReportsTheError() {
        val component = component(webViewInstalled = false)
        val url = stub.baseUrl() + "/landing"

        // Without a WebView the error comes back synchronously, so no idle runs before the checks.
        component.queueScript(url, null)

        // The false FEATURE_WEBVIEW flag left the component without a WebView.
        assertNull(component.webView)
        assertEquals(1, calls.size)
        // onError's region is -1 and the url comes last; the message between them is not checked,
        // so only the prefix and suffix are asserted.
        assertTrue(calls[0], calls[0].startsWith("error -1 "))
        assertTrue(calls[0], calls[0].endsWith(url))
    }
}
