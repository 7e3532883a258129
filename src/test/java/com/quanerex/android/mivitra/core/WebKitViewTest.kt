package com.quanerex.android.mivitra.core

import android.os.Looper
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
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
import stubs.PageStub

/**
 * The WebKit core engine: a WebKitView loads a page, the page connects through the view's
 * JavaScript channel, and its calls run through the native action engine and are answered back
 * into the page.
 */
@RunWith(RobolectricTestRunner::class)
class WebKitViewTest {
    private lateinit var stub: PageStub
    private lateinit var view: WebKitView

    @Before
    fun setUp() {
        stub = PageStub.start()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        view = WebKitView(activity)
        activity.setContentView(view)
        idle()
    }

    @After
    fun tearDown() {
        view.finish()
        stub.close()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun webView() = view.getChildAt(0) as WebView

    private fun channel() = shadowOf(webView()).getJavascriptInterface("WebviewSDKCommunicationChannel") as WebKitJavascriptChannel

    /** What the page is sent next: the script the engine evaluates in it. */
    private fun nextAnswer(previous: String?): String {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            idle()
            val last = shadowOf(webView()).lastEvaluatedJavascript
            if (last != null && last != previous) return last
            Thread.sleep(20)
        }
        throw AssertionError("the page got no answer")
    }

    private fun connect(): String {
        channel().executeNative(
            """{"message_type":"connect","callback_msg":1,"args":{"js_invocation":""" +
                """{"call_script":"window.__webkitReceive(__MSG__)","call_placeholder":"__MSG__"}}}"""
        )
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
        val answer = nextAnswer(connected)
        assertNotNull(answer)
        assertTrue(answer, answer.contains("open_everything action was not found"))
    }
}
