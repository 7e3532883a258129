/*
 * Runs a WebKitView inside a Robolectric activity against the PageStub HTTP server. The tests play
 * the page's side by calling the view's JavaScript interface object directly, then read the
 * engine's replies from the shadow WebView's last evaluated script. setUp attaches the view before
 * any load, and tearDown finishes the view before closing the server. connect must come before any
 * js_request, because its answer is the baseline that later answers are compared against.
 * Interceptors and native APIs are replaced through extendSetup before the load they should
 * affect. The main looper is drained after each step so that posted work runs before the
 * assertions.
 */
package com.quanerex.android.mivitra.core

import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.webkit.solmevio.WebKitSolmeVio
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.PopToHomeAction
import com.quanerex.android.mivitra.pagenativeactions.api.AppInfoApi
import app.web.intercept.AppInfoListener
import app.web.intercept.MessageSender
import app.web.intercept.Processor
import app.web.intercept.RequestHandler
import app.webkit.WebKitRequest
import app.weberror.WebkitErrorInfo
import com.quanerex.android.mivitra.core.interceptors.InterceptionResult
import com.quanerex.android.mivitra.core.js.message.webappinfo.WebApplicationInfo
import com.quanerex.android.mivitra.core.js.WebKitJavascriptChannel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import stubs.PageStub

/**
 * The WebKit core engine: a WebKitView loads a page, the page connects through the view's
 * JavaScript channel, and its calls run through the native action engine and are answered back
 * into the page.
 */
@RunWith(RobolectricTestRunner::class)
class WebKitViewTest {
    /**
     * All three are reassigned in setUp for every test, so no state carries over between tests.
     */
    private lateinit var stub: PageStub
    private lateinit var view: WebKitView
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        stub = PageStub.start()
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        view = WebKitView(activity)
        activity.setContentView(view)
        // Drains work posted while the view was attached, so every test starts from a settled
        // view.
        idle()
    }

    @After
    fun tearDown() {
        // The view is finished before the server goes away, so it is not left talking to a closed
        // server.
        view.finish()
        stub.close()
    }

    /**
     * Runs only the tasks due at the looper's current time; idleFor below also advances the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Relies on the WebView being the view's first child; the cast fails the test otherwise.
     */
    private fun webView() = view.getChildAt(0) as WebView

    /**
     * The name must match the interface the engine registers; if none is registered, the null
     * result fails the cast.
     */
    private fun channel() = shadowOf(webView()).getJavascriptInterface("WebviewSDKCommunicationChannel") as WebKitJavascriptChannel

    /** What the page is sent next: the script the engine evaluates in it. */
    private fun nextAnswer(previous: String?): String {
        // Polls for up to 20 s of wall-clock time, idling, checking and sleeping 20 ms on each
        // round; the HTTP server runs on its own threads.
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            idle()
            val last = shadowOf(webView()).lastEvaluatedJavascript
            // A new answer is recognised only when its text differs from `previous`, so two
            // identical answers in a row would not be told apart.
            if (last != null && last != previous) return last
            Thread.sleep(20)
        }
        throw AssertionError("the page got no answer")
    }

    private fun connect(): String {
        // callback_msg 1 identifies the handshake; js_invocation names the script that wraps each
        // answer, with __MSG__ replaced by the message, which is why answers start with
        // window.__webkitReceive(.
        channel().executeNative(
            """{"message_type":"connect","callback_msg":1,"args":{"js_invocation":""" +
                """{"call_script":"window.__webkitReceive(__MSG__)","call_placeholder":"__MSG__"}}}"""
        )
        // A null baseline lets any evaluated script count, so this must be the first thing
        // evaluated after the load.
        return nextAnswer(null)
    }

    @Test
    fun thePageLoadsConnectsAndAnUnknownActionIsAnsweredThatItWasNotFound() {
        view.load(stub.baseUrl() + "/landing?title=Offers")
        idle()
        // The engine loads pages over https (its URL rule upgrades http).
        assertEquals(stub.baseUrl().replace("http://", "https://") + "/landing?title=Offers",
            shadowOf(webView()).lastLoadedUrl)

        val connected = connect()
        assertTrue(connected, connected.startsWith("window.__webkitReceive({"))
        assertTrue(connected, connected.contains("native_execution_result"))
        assertTrue(connected, connected.contains("webkit_engine"))

        channel().executeNative("""{"message_type":"js_request","callback_msg":2,"method":"open_everything","args":{}}""")
        // Passing the connect answer as the baseline stops it from being mistaken for the reply.
        val answer = nextAnswer(connected)
        assertNotNull(answer)
        assertTrue(answer, answer.contains("open_everything action was not found"))
    }

    /**
     * The shadow WebView does no network loading, so the tests build this main-frame GET request
     * and call the client's callbacks themselves.
     */
    private fun mainFrame(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun aFailedLoadReachesTheErrorAndLoadFinishedInterceptors() {
        val errors = mutableListOf<WebkitErrorInfo>()
        val finished = mutableListOf<Pair<String?, WebkitErrorInfo?>>()
        // Installed before the load, so both interceptor lists see the failed load.
        view.extendSetup {
            interceptorsTransform = {
                errorInterceptors = listOf(object : Processor {
                    override suspend fun process(errorInfo: WebkitErrorInfo): InterceptionResult {
                        errors += errorInfo
                        return InterceptionResult.Unhandled
                    }
                })
                loadFinishedInterceptors = listOf(object : MessageSender {
                    override suspend fun send(message: String?, details: WebkitErrorInfo?) {
                        finished += message to details
                    }
                })
            }
        }
        val url = stub.baseUrl() + "/nowhere"
        view.load(url)
        idle()
        // The test fetches the same 404 itself and reads errorStream, because HttpURLConnection's
        // inputStream throws for error statuses.
        val connection = URL(url).openConnection() as HttpURLConnection
        assertEquals(404, connection.responseCode)
        val response = WebResourceResponse("text/html", "utf-8", connection.responseCode, connection.responseMessage,
            emptyMap(), connection.errorStream)

        // What the web view reports for the stand-in's answer, then the end of the load.
        val client = shadowOf(webView()).webViewClient
        // The HTTP error is reported before the page finishes, in the order a web view reports
        // them.
        client.onReceivedHttpError(webView(), mainFrame(url), response)
        client.onPageFinished(webView(), url)
        idle()

        // single() fails on zero or several calls. The same 404 reaches the error interceptor as a
        // RequestError and the load-finished interceptor as a WebResourceError.
        val error = errors.single() as WebkitErrorInfo.RequestError
        assertEquals(404, error.errorCode)
        assertEquals(url, error.url)
        val (finishedUrl, loadError) = finished.single()
        assertEquals(url, finishedUrl)
        assertEquals(404, (loadError as WebkitErrorInfo.WebResourceError).errorCode)
    }

    @Test
    fun aLoadWhoseInterceptorFailsLeavesTheViewTakingTheNextLoad() {
        // Counts handle calls: the first (loads 0→1) throws, and every later one passes the
        // request on unchanged.
        var loads = 0
        view.extendSetup {
            interceptorsTransform = {
                beforeLoadUrlInterceptors = listOf(object : RequestHandler {
                    override suspend fun handle(request: WebKitRequest): WebKitRequest {
                        if (loads++ == 0) throw IllegalStateException("the first load's header could not be read")
                        return request
                    }
                })
            }
        }
        view.load(stub.baseUrl() + "/nowhere")
        idle()

        view.load(stub.baseUrl() + "/landing")
        idle()
        // The second load still reaches the web view after the first one's interceptor threw.
        assertEquals(stub.baseUrl().replace("http://", "https://") + "/landing", shadowOf(webView()).lastLoadedUrl)
    }

    @Test
    fun aLoadedPageThatNeverConnectsTimesOutAndAConnectedOneDoesNot() {
        // Calls to onReady, which this test treats as the timeout signal.
        var timeouts = 0
        val appInfos = mutableListOf<WebApplicationInfo>()
        view.extendSetup {
            interceptorsTransform = {
                onBridgeJsConnectedInterceptors = listOf(object : AppInfoListener {
                    override fun onAppInfo(appInfo: WebApplicationInfo) {
                        appInfos += appInfo
                    }

                    override fun onReady() {
                        timeouts++
                    }
                })
            }
        }
        val url = stub.baseUrl() + "/landing"
        view.load(url)
        idle()
        val client = shadowOf(webView()).webViewClient

        // The page is finished by hand, which is where the timeout is counted from.
        client.onPageFinished(webView(), url)
        idle()
        // The virtual clock moves 9 s with no timeout, then 2 s more with exactly one, so the
        // limit falls between 9 and 11 s after the page finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        assertEquals(0, timeouts)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(1, timeouts)

        // Loaded again, the page connects within the time: no timeout, and its app info is passed on.
        client.onPageStarted(webView(), url, null)
        client.onPageFinished(webView(), url)
        idle()
        // Connecting within the limit means that 11 further seconds add no timeout, and the
        // listener gets exactly one app info.
        connect()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertEquals(1, timeouts)
        assertEquals(1, appInfos.size)
    }

    /** The page module's pop_to_home action on the page's action context, with the app's scheme or none. */
    private fun withPopToHome(appSchema: String?) {
        view.extendSetup {
            // The page's native API is replaced by one built on this activity, with the given
            // scheme.
            webKitNativeApi = WebKitSolmeVio(activity, activity, view, nativeApi = AppInfoApi(appSchema, null))
            // Only pop_to_home is registered on the action context.
            solmeVio = listOf(PopToHomeAction())
        }
        idle()
    }

    @Test
    fun popToHomeCalledByThePageOpensTheAppsHomeOnAFreshTaskAndIsAnswered() {
        withPopToHome("mplay-tv")
        view.load(stub.baseUrl() + "/landing")
        val connected = connect()

        channel().executeNative("""{"message_type":"js_request","callback_msg":3,"method":"pop_to_home","args":{}}""")
        val answer = nextAnswer(connected)

        assertTrue(answer, answer.contains("Success"))
        val home = shadowOf(activity).nextStartedActivity
        assertEquals("mplay-tv://home", home.dataString)
        assertEquals(activity.packageName, home.`package`)
        // Masking with both flags ignores any other flags while requiring both of these to be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
            home.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun popToHomeWithoutTheAppsSchemeIsAnsweredWithItsError() {
        // With no scheme, the page gets the error answer, nothing is started and the activity
        // keeps running.
        withPopToHome(null)
        view.load(stub.baseUrl() + "/landing")
        val connected = connect()

        channel().executeNative("""{"message_type":"js_request","callback_msg":4,"method":"pop_to_home","args":{}}""")
        val answer = nextAnswer(connected)

        assertTrue(answer, answer.contains("Was there an error with the app scheme"))
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        assertTrue(!activity.isFinishing)
    }
}
