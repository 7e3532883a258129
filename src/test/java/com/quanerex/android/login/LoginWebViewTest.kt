/*
 * Each test starts PageStub, declares the web-view feature, opens one web-view activity with
 * Robolectric, and reads what its WebkitPageFragment's WebView loaded or evaluated through the
 * WebView's shadow. The phone-validation tests talk to the page through the
 * WebKitJavascriptChannel registered as "WebviewSDKCommunicationChannel". A connect message first
 * gives the script and placeholder used to send answers. After that, each request's answer is
 * taken to be the next evaluated script that differs from the last one seen. Each answer carries
 * its callback_msg number (1 to 5), so consecutive answers differ in text.
 */
package com.quanerex.android.login

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.quanerex.android.mivitra.core.js.WebKitJavascriptChannel
import com.quanerex.android.mivitra.page.ui.WebkitPageFragment
import login.urls.LoginUrlBuilder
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
 * The login web-view screens: the footer's privacy link and a social sign-in page open their page
 * from the pages stand-in in the web-view container, without the user's token; a link without a
 * page loads nothing; the phone validation page gets the screen's auto-detected SMS code on the
 * method it subscribed.
 */
@RunWith(RobolectricTestRunner::class)
class LoginWebViewTest {
    private lateinit var stub: PageStub
    private var controller: ActivityController<out AppCompatActivity>? = null

    @Before
    fun setUp() {
        stub = PageStub.start()
        // Declares the web-view system feature on the shadow package manager, so any check for it
        // reports true.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true)
    }

    @After
    fun tearDown() {
        // Safe calls, because controller is null when a test opened nothing or has already closed
        // its own screen.
        controller?.pause()?.stop()?.destroy()
        stub.close()
    }

    /**
     * Keeps only the latest controller for tearDown. The looper is idled so that fragment
     * transactions and posted loads have run before the caller reads the result.
     */
    private fun <T : AppCompatActivity> open(type: Class<T>, intent: Intent): T {
        val c = Robolectric.buildActivity(type, intent).setup()
        controller = c
        shadowOf(Looper.getMainLooper()).idle()
        return c.get()
    }

    /**
     * Null when the activity has no fragment or has more than one, or when there is no web view.
     * The WebView is the first child of the view that getWebView returns.
     */
    private fun loadedUrl(activity: AppCompatActivity): String? =
        (activity.supportFragmentManager.fragments.singleOrNull() as WebkitPageFragment?)
            ?.getWebView()?.let { shadowOf(it.getChildAt(0) as WebView).lastLoadedUrl }

    @Test
    fun thePrivacyLinkOpensItsPageFromTheStandIn() {
        val page = stub.baseUrl() + "/landing?title=Privacy"
        val intent = Intent(Intent.ACTION_VIEW, LoginUrlBuilder().buildPrivacyUri(page))
        // The manifest sends the footer's privacy link to this screen.
        val resolved = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)
        assertEquals(LoginWebViewPrivacyActivity::class.java.name, resolved?.activityInfo?.name)

        val activity = open(LoginWebViewPrivacyActivity::class.java, intent)

        // The engine loads pages over https (its URL rule upgrades http).
        assertEquals(page.replace("http://", "https://"), loadedUrl(activity))
        val fragment = activity.supportFragmentManager.fragments.single() as WebkitPageFragment
        // Reads the headers of the last load, which must have no Authorization entry.
        assertNull(shadowOf(fragment.getWebView()!!.getChildAt(0) as WebView).lastAdditionalHttpHeaders["Authorization"])
        // The screen's link became the container's: the page's address, opened without a session.
        val data = activity.intent.data!!
        assertEquals("webview", data.host)
        assertEquals("none", data.getQueryParameter("authentication_mode"))
        assertEquals(activity.getString(R.string.login_generic_web_view_header_title), data.getQueryParameter("bar_title"))
    }

    @Test
    fun aSocialSignInPageOpensWithTheSpinnerAndALinkWithoutPageLoadsNothing() {
        val page = stub.baseUrl() + "/landing?title=Social"
        val social = open(
            LoginWebViewSocialLoginActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), LoginWebViewSocialLoginActivity::class.java)
                .setData(Uri.parse("shopapp://lgn/social?url=" + Uri.encode(page)))
        )
        assertEquals(page.replace("http://", "https://"), loadedUrl(social))
        assertEquals("spinner", social.intent.data!!.getQueryParameter("loading_mode"))
        // The social screen is closed here and forgotten, so the second open is the only screen
        // tearDown still has to close.
        controller!!.pause().stop().destroy()
        controller = null

        // A privacy link with no url parameter: the screen must add no fragment at all.
        val empty = open(
            LoginWebViewPrivacyActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("shopapp://lgn/privacy/webview"))
        )
        assertTrue(empty.supportFragmentManager.fragments.isEmpty())
    }

    @Test
    fun thePhoneValidationPageCallsItsScreensSmsAutodetectionAction() {
        val page = stub.baseUrl() + "/landing?title=Phone"
        val activity = open(
            PhoneValidationWebViewActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), PhoneValidationWebViewActivity::class.java)
                .setData(Uri.parse("shopapp://lgn/phone?url=" + Uri.encode(page)))
        )
        val web = (activity.supportFragmentManager.fragments.single() as WebkitPageFragment).getWebView()!!.getChildAt(0) as WebView
        val channel = shadowOf(web).getJavascriptInterface("WebviewSDKCommunicationChannel") as WebKitJavascriptChannel
        // The connect message asks that answers be sent by evaluating window.__webkitReceive with
        // the message in place of "__MSG__".
        channel.executeNative(
            """{"message_type":"connect","callback_msg":1,"args":{"js_invocation":""" +
                """{"call_script":"window.__webkitReceive(__MSG__)","call_placeholder":"__MSG__"}}}"""
        )
        // Kept so that the next wait returns only a script different from this connect answer.
        val connected = nextAnswer(web, null)

        // The screen's own action (its page config) runs in the page: the page subscribes to the code.
        channel.executeNative("""{"message_type":"js_request","callback_msg":2,"method":"autodetect_sms","args":{}}""")
        val answer = nextAnswer(web, connected)
        // The answer text is passed as the failure message, so a failing run shows what the page
        // was sent.
        assertTrue(answer, answer.contains("Success"))
    }

    @Test
    fun anAutodetectedSmsCodeReachesThePageMethodItSubscribed() {
        val page = stub.baseUrl() + "/landing?title=Phone"
        val activity = open(
            PhoneValidationWebViewActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), PhoneValidationWebViewActivity::class.java)
                .setData(Uri.parse("shopapp://lgn/phone?url=" + Uri.encode(page)))
        )
        val web = (activity.supportFragmentManager.fragments.single() as WebkitPageFragment).getWebView()!!.getChildAt(0) as WebView
        val channel = shadowOf(web).getJavascriptInterface("WebviewSDKCommunicationChannel") as WebKitJavascriptChannel
        channel.executeNative(
            """{"message_type":"connect","callback_msg":1,"args":{"js_invocation":""" +
                """{"call_script":"window.__webkitReceive(__MSG__)","call_placeholder":"__MSG__"}}}"""
        )
        var last = nextAnswer(web, null)
        channel.executeNative("""{"message_type":"js_request","callback_msg":2,"method":"autodetect_sms","args":{}}""")
        last = nextAnswer(web, last)
        // Subscribes the page's onSmsCode method to the "autodetect_code_sent" topic. The request
        // only succeeds after autodetect_sms has run.
        channel.executeNative(
            """{"message_type":"js_request","callback_msg":3,"method":"subscribe_event",""" +
                """"args":{"topic":"autodetect_code_sent","event_method":"onSmsCode"}}"""
        )
        last = nextAnswer(web, last)
        assertTrue(last, last.contains("Success"))

        // The SMS retriever's message: the screen sends its code to the page's subscribed method.
        SMSBroadcastReceiverHandler.getInstance().extractAndPublishCode("Your code is 482913")
        val sent = nextAnswer(web, last)
        assertTrue(sent, sent.contains("onSmsCode") && sent.contains("482913"))

        // Once the page unsubscribes, an event it dispatches on the topic reaches no method.
        channel.executeNative(
            """{"message_type":"js_request","callback_msg":4,"method":"unsubscribe_event",""" +
                """"args":{"topic":"autodetect_code_sent","event_method":"onSmsCode"}}"""
        )
        last = nextAnswer(web, sent)
        // Dispatches on the same topic with another code, after the page has unsubscribed from it.
        channel.executeNative(
            """{"message_type":"js_request","callback_msg":5,"method":"dispatch_event",""" +
                """"args":{"topic":"autodetect_code_sent","data":{"smsSubmitCode":"111111"}}}"""
        )
        val dispatched = nextAnswer(web, last)
        assertTrue(dispatched, dispatched.contains("\"callback_msg\":5") && dispatched.contains("Success"))
        // About half a second of idling and sleeping gives any delivery on the topic time to run.
        // If the last evaluated script is still the dispatch's own answer, nothing was sent to
        // onSmsCode afterwards.
        repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals(dispatched, shadowOf(web).lastEvaluatedJavascript)
    }

    /** What the page is sent next: the script the engine evaluates in it. */
    private fun nextAnswer(web: WebView, previous: String?): String {
        // Polls for up to 20 s. A null script, or one equal to previous, doesn't count, so a stale
        // answer is never returned twice.
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val last = shadowOf(web).lastEvaluatedJavascript
            if (last != null && last != previous) return last
            Thread.sleep(20)
        }
        throw AssertionError("the page got no answer")
    }
}
