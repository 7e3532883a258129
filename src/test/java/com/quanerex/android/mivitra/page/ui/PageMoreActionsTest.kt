package com.quanerex.android.mivitra.page.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import com.quanerex.android.mivitra.core.WebKitView
import com.quanerex.android.mivitra.core.js.WebKitJavascriptChannel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.PageStub

/**
 * The page module's actions that came in with this part, called by the page on the web page
 * screen: open_for_result opens the deep link for a result and answers the page with it.
 */
@RunWith(RobolectricTestRunner::class)
class PageMoreActionsTest {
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

    private fun open(deeplink: Uri): WebkitPageFragment {
        controller = Robolectric.buildActivity(BasePageActivity::class.java, Intent(Intent.ACTION_VIEW, deeplink)).setup()
        idle()
        return controller!!.get().supportFragmentManager.fragments.single() as WebkitPageFragment
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun webView(page: WebKitView) = page.getChildAt(0) as WebView

    private fun channel(page: WebKitView) =
        shadowOf(webView(page)).getJavascriptInterface("WebviewSDKCommunicationChannel") as WebKitJavascriptChannel

    private fun nextAnswer(page: WebKitView, previous: String?): String {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            idle()
            val last = shadowOf(webView(page)).lastEvaluatedJavascript
            if (last != null && last != previous) return last
            Thread.sleep(20)
        }
        throw AssertionError("the page got no answer")
    }

    private fun connect(page: WebKitView): String {
        channel(page).executeNative(
            """{"message_type":"connect","callback_msg":1,"args":{"js_invocation":""" +
                """{"call_script":"window.__webkitReceive(__MSG__)","call_placeholder":"__MSG__"}}}"""
        )
        return nextAnswer(page, null)
    }

    private fun send(page: WebKitView, method: String, args: String, id: Int) =
        channel(page).executeNative("""{"message_type":"js_request","callback_msg":$id,"method":"$method","args":$args}""")

    private fun call(page: WebKitView, previous: String, method: String, args: String, id: Int = 2): String {
        send(page, method, args, id)
        return nextAnswer(page, previous)
    }

    @Test
    fun openForResultCalledByThePageAnswersItWithTheOpenedScreensResult() {
        val fragment = open(deeplink("/landing"))
        val page = fragment.getWebView()!!
        val connected = connect(page)
        val next = deeplink("/landing?title=Address")

        send(page, "open_for_result", """{"deeplink":"$next","request_code":7}""", 2)
        val activity = shadowOf(fragment.requireActivity())
        var started: android.content.Intent? = null
        val deadline = System.currentTimeMillis() + 20_000
        while (started == null && System.currentTimeMillis() < deadline) {
            idle()
            started = activity.peekNextStartedActivityForResult()?.intent
            Thread.sleep(20)
        }
        assertEquals(next, started!!.data)
        activity.receiveResult(started, Activity.RESULT_OK, Intent().putExtra("zip", "1000"))

        val answer = nextAnswer(page, connected)
        assertTrue(answer, answer.contains("\"result_code\":-1") && answer.contains("\"zip\":\"1000\""))
        assertTrue(answer, answer.contains("\"request_code\":7"))
    }

    @Test
    fun openForResultRefusesAMissingDeeplinkAndAnInvalidPageUrl() {
        val page = open(deeplink("/landing")).getWebView()!!
        var last = connect(page)

        last = call(page, last, "open_for_result", """{"deeplink":""}""")
        assertTrue(last, last.contains("cannot be empty or null"))
        last = call(page, last, "open_for_result", """{"deeplink":"mplay-tv://webview/?url=not-a-url"}""", 3)
        assertTrue(last, last.contains("The url could not be displayed"))
    }
}
