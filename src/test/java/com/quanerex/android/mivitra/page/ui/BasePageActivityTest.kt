/*
 * Opens BasePageActivity from its web-view deep link, after checking that the manifest resolves
 * the link to that screen. It then takes the activity's single WebkitPageFragment and plays its
 * page through the JavaScript interface. Each test follows the same steps: open, then connect
 * (whose answer is the baseline), then call, which waits for an evaluated script that differs from
 * the previous one. Some tests first navigate the web view to about:blank, so that lastLoadedUrl
 * shows whether the action loaded the page again. tearDown moves the activity through pause, stop
 * and destroy before closing the PageStub server.
 */
package com.quanerex.android.mivitra.page.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import app.mivitra.zendara.WebKitNativeComponent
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.PageStub

/**
 * The web page screen: its deep link opens BasePageActivity, whose page runs on the WebKit core
 * engine (WebKitView); the page's calls run the page module's native actions on the page's native
 * component: reload loads the page again and is answered, an unknown action is answered that it
 * was not found, reload without the page's navigation is answered with its error, and close and
 * pop close the screen (close with the page's result); the page verifies its permissions; the page's own
 * error screen (show_error_screen) shows in place of the page and its retry loads it again, its
 * error snackbar (show_error_snackbar) shows its message.
 */
@RunWith(RobolectricTestRunner::class)
class BasePageActivityTest {
    private lateinit var stub: PageStub
    /**
     * Nullable so that tearDown skips the lifecycle calls when open never built an activity.
     */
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

    /**
     * The page address is URL-encoded into the url parameter, so "/landing" becomes
     * url=http%3A%2F%2F…%2Flanding, with authentication turned off.
     */
    private fun deeplink(page: String) = Uri.parse(
        "mplay-tv://webview/?authentication_mode=none&url=" + Uri.encode(stub.baseUrl() + page)
    )

    private fun open(deeplink: Uri): WebkitPageFragment {
        val intent = Intent(Intent.ACTION_VIEW, deeplink)
        // The manifest sends the web-view deep link to this screen.
        val resolved = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)
        // buildActivity skips intent resolution, so the manifest's routing is checked here
        // separately.
        assertEquals(BasePageActivity::class.java.name, resolved?.activityInfo?.name)
        controller = Robolectric.buildActivity(BasePageActivity::class.java, intent).setup()
        idle()
        // single() fails the test unless the activity holds exactly one fragment.
        return controller!!.get().supportFragmentManager.fragments.single() as WebkitPageFragment
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun webView(page: WebKitView) = page.getChildAt(0) as WebView

    private fun channel(page: WebKitView) =
        shadowOf(webView(page)).getJavascriptInterface("WebviewSDKCommunicationChannel") as WebKitJavascriptChannel

    /** What the page is sent next: the script the engine evaluates in it. */
    private fun nextAnswer(page: WebKitView, previous: String?): String {
        // Polls for up to 20 s of wall-clock time, idling and sleeping 20 ms on each round until
        // the evaluated script changes.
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

    private fun call(page: WebKitView, previous: String, method: String, args: String = "{}"): String {
        // Every call uses callback_msg 2, and args is spliced in raw, so the caller must pass a
        // valid JSON object as text.
        channel(page).executeNative("""{"message_type":"js_request","callback_msg":2,"method":"$method","args":$args}""")
        return nextAnswer(page, previous)
    }

    /** The engine loads pages over https (its URL rule upgrades http). */
    private fun engineUrl(page: String) = stub.baseUrl().replace("http://", "https://") + page

    @Test
    fun thePageOfTheDeepLinkRunsOnTheEngineAndReloadCalledByItLoadsItAgain() {
        // getWebView() is nullable, and !! fails the test if the fragment has no view.
        val page = open(deeplink("/landing?title=Offers")).getWebView()!!
        assertEquals(engineUrl("/landing?title=Offers"), shadowOf(webView(page)).lastLoadedUrl)
        val connected = connect(page)
        assertTrue(connected, connected.contains("webkit_engine"))
        // The page goes elsewhere; its reload brings the deep link's page back.
        webView(page).loadUrl("about:blank")

        val answer = call(page, connected, "reload")

        assertTrue(answer, answer.contains("Success"))
        // reload brought back the deep link's page over https, not about:blank.
        assertEquals(engineUrl("/landing?title=Offers"), shadowOf(webView(page)).lastLoadedUrl)
    }

    @Test
    fun anUnknownActionIsAnsweredThatItWasNotFound() {
        val page = open(deeplink("/landing")).getWebView()!!
        val connected = connect(page)

        val answer = call(page, connected, "open_everything")

        assertTrue(answer, answer.contains("open_everything action was not found"))
    }

    @Test
    fun reloadWithoutThePagesNavigationIsAnsweredWithItsError() {
        val fragment = open(deeplink("/landing"))
        val page = fragment.getWebView()!!
        val activity = fragment.requireActivity()
        // The page's native component is replaced before connecting, with every optional
        // dependency null; reload then answers with an error naming the WebKit Reloader API.
        page.extendSetup {
            webKitNativeApi = WebKitNativeComponent(activity, activity, page, null, null, null, null, null, null,
                null, null, null, null, null, null, null)
        }
        val connected = connect(page)
        webView(page).loadUrl("about:blank")

        val answer = call(page, connected, "reload")

        assertTrue(answer, answer.contains("WebKit Reloader API"))
        // The failed reload left the web view on about:blank.
        assertEquals("about:blank", shadowOf(webView(page)).lastLoadedUrl)
    }

    @Test
    fun closeCalledByThePageClosesTheScreenWithThePagesResult() {
        val fragment = open(deeplink("/landing"))
        val page = fragment.getWebView()!!
        val connected = connect(page)

        // The page's result object {"info_key":"card-1234"} becomes the "result" extra of an
        // RESULT_OK intent.
        val answer = call(page, connected, "close", """{"result":{"info_key":"card-1234"}}""")

        assertTrue(answer, answer.contains("Success"))
        val activity = fragment.requireActivity()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("card-1234", shadowOf(activity).resultIntent.getStringExtra("result"))
    }

    @Test
    fun popCalledByThePageWithNoScreensBehindClosesTheScreen() {
        val fragment = open(deeplink("/landing"))
        val page = fragment.getWebView()!!
        val connected = connect(page)

        // Popping one screen with none behind it finishes the activity.
        val answer = call(page, connected, "pop", """{"screens":1}""")

        assertTrue(answer, answer.contains("Success"))
        assertTrue(fragment.requireActivity().isFinishing)
    }

    @Test
    fun thePageVerifiesItsPermissionsByTheirNames() {
        val page = open(deeplink("/landing")).getWebView()!!
        // CAMERA is granted before connecting. The page asks by lower-case name: "camera" comes
        // back granted and the unknown "teleport" comes back invalid.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        val connected = connect(page)

        val answer = call(page, connected, "wk:verify-permissions", """{"permissions":["camera","teleport"]}""")

        assertTrue(answer, answer.contains(""""camera":"granted""""))
        assertTrue(answer, answer.contains(""""teleport":"invalid""""))
    }

    @Test
    fun showErrorScreenCalledByThePageShowsItsErrorWhoseRetryLoadsThePageAgain() {
        val fragment = open(deeplink("/landing"))
        val page = fragment.getWebView()!!
        val connected = connect(page)

        // Title and subtitle are what the error slot is expected to show; owner and code identify
        // the error.
        val answer = call(page, connected, "show_error_screen",
            """{"owner":"WEB","code":"12","title":"No offers today","subtitle":"Come back later"}""")

        assertTrue(answer, answer.contains("Success"))
        val errorSlot = fragment.requireView().findViewById<android.view.ViewGroup>(com.quanerex.android.mplay_tv.R.id.page_error_container)
        val shown = views(errorSlot)
        // On failure, the message lists every text found in the slot.
        assertTrue(shown.mapNotNull { (it as? android.widget.TextView)?.text?.toString() }.toString(),
            shown.any { (it as? android.widget.TextView)?.text?.toString() == "No offers today" })
        // Navigating away makes the retry's reload visible in lastLoadedUrl.
        webView(page).loadUrl("about:blank")

        // The retry is taken to be the last clickable view with a listener, in the pre-order walk
        // of the slot.
        shown.last { it.isClickable && it.hasOnClickListeners() }.performClick()
        idle()

        assertEquals(engineUrl("/landing"), shadowOf(webView(page)).lastLoadedUrl)
    }

    @Test
    fun showErrorSnackbarCalledByThePageShowsItsMessage() {
        val fragment = open(deeplink("/landing"))
        val page = fragment.getWebView()!!
        val connected = connect(page)

        val answer = call(page, connected, "show_error_snackbar", """{"owner":"WEB","code":"3","message":"Could not save"}""")

        assertTrue(answer, answer.contains("Success"))
        // Idling lets the snackbar be added to the decor view before the tree is searched.
        idle()
        val texts = views(fragment.requireActivity().window.decorView).mapNotNull { (it as? android.widget.TextView)?.text?.toString() }
        // The message is matched by prefix.
        assertTrue(texts.toString(), texts.any { it.startsWith("Could not save") })
    }

    /**
     * Returns the view followed by all of its descendants, depth-first in pre-order; a view that
     * is not a group yields only itself.
     */
    private fun views(view: android.view.View): List<android.view.View> = listOf(view) +
        ((view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
}
