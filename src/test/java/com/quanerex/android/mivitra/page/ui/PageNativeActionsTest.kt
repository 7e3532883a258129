/*
 * Tests open BasePageActivity on a webview deep link under Robolectric and exercise each page
 * action in one of three ways: through the page's JavaScript bridge with executeNative, through
 * executeStartupActions on the WebKitView, or, for storage reads, by running GetStorageAction
 * directly. Bridge answers are read as the WebView shadow's last evaluated JavaScript and told
 * apart only by differing from the previous answer, so each call receives the answer before it.
 * Screens the actions start are read from the application shadow's queue of started activities,
 * which is cleared before and after every test.
 */
package com.quanerex.android.mivitra.page.ui

import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.webkit.WebView
import com.quanerex.android.mivitra.core.WebKitView
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.action.nativeArgsOf
import com.quanerex.android.mivitra.core.js.WebKitJavascriptChannel
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.uicomponents.toolbar.MeliToolbar
import app.webkit.solmevio.WebKitSolmeVio
import com.quanerex.android.mivitra.pagenativeactions.actions.storage.GetStorageAction
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import stubs.PageStub

/**
 * The page module's bar, push and back-event actions on the web page screen: the deep link's
 * bar title and visibility run at startup, the page disables the bar (its opacity kept within
 * 0..1), push opens the next page's screen (an empty deeplink is refused), a page that takes
 * the back event gets it in place of the screen closing, wk:share shares through the chooser,
 * open_link opens its link, the storage actions keep, read and remove a value in the storage
 * the app's start set up, an external deeplink that no screen handles is refused, reload loads the
 * page again, pop_to_home opens the app's home on a fresh task, full_screen_mode hides and
 * shows the bar, the network actions answer the connection and keep one subscription, and a
 * multi request is answered with each of its actions' results.
 */
@RunWith(RobolectricTestRunner::class)
class PageNativeActionsTest {
    /**
     * Serves the pages; its base URL is put inside every deep link this class builds.
     */
    private lateinit var stub: PageStub
    /**
     * Nullable so tearDown can run in a test that never opened a screen.
     */
    private var controller: ActivityController<BasePageActivity>? = null

    @Before
    fun setUp() {
        stub = PageStub.start()
        // Empties the started-activity queue so nextStartedActivity only sees this test's starts;
        // the refusal tests that assert null depend on it.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        // Cleared again so starts that no test consumed do not reach the next test.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        stub.close()
    }

    /**
     * The path is encoded whole, so "/landing?title=Cart" stays inside the url parameter instead
     * of adding a title parameter to the deep link.
     */
    private fun deeplink(page: String) = Uri.parse(
        "mplay-tv://webview/?authentication_mode=none&url=" + Uri.encode(stub.baseUrl() + page)
    )

    private fun open(deeplink: Uri): WebkitPageFragment {
        // setup() runs create, start and resume; idle then runs the posted fragment transaction.
        controller = Robolectric.buildActivity(BasePageActivity::class.java, Intent(Intent.ACTION_VIEW, deeplink)).setup()
        idle()
        // single() throws unless exactly one fragment is attached.
        return controller!!.get().supportFragmentManager.fragments.single() as WebkitPageFragment
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Takes the WebKitView's first child as its WebView; the cast fails if the layout differs.
     */
    private fun webView(page: WebKitView) = page.getChildAt(0) as WebView

    /**
     * Polls for up to 20 s in 20 ms steps, draining the main looper each round, and returns the
     * first evaluated script that is non-null and differs from previous; it throws when the
     * deadline passes.
     */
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

    /**
     * Opens the bridge with callback id 1, giving the native side the script and placeholder it
     * evaluates to answer the page.
     */
    private fun connect(page: WebKitView): String {
        channel(page).executeNative(
            """{"message_type":"connect","callback_msg":1,"args":{"js_invocation":""" +
                """{"call_script":"window.__webkitReceive(__MSG__)","call_placeholder":"__MSG__"}}}"""
        )
        // Any evaluated script counts here; the result is the baseline for the first call.
        return nextAnswer(page, null)
    }

    private fun channel(page: WebKitView) =
        shadowOf(webView(page)).getJavascriptInterface("WebviewSDKCommunicationChannel") as WebKitJavascriptChannel

    /**
     * The id defaults to 2 because connect used 1; later calls in one test pass 3, 4 and upward.
     * method and args go into the JSON unescaped, so args must be valid JSON.
     */
    private fun call(page: WebKitView, previous: String, method: String, args: String, id: Int = 2): String {
        channel(page).executeNative("""{"message_type":"js_request","callback_msg":$id,"method":"$method","args":$args}""")
        return nextAnswer(page, previous)
    }

    private fun toolbar(fragment: WebkitPageFragment) = fragment.requireView().findViewById<MeliToolbar>(R.id.page_toolbar)

    @Test
    fun theDeepLinksBarTitleAndVisibilityApplyToTheBarAtStartup() {
        // The bar parameters come after the encoded url, so they are read from the deep link at
        // startup, and "gone" is expected to map to View.GONE.
        val fragment = open(Uri.parse(deeplink("/landing").toString() + "&bar_title=Offers&bar_visibility=gone"))

        assertEquals("Offers", toolbar(fragment).title.toString())
        assertEquals(View.GONE, toolbar(fragment).visibility)
    }

    @Test
    fun theDeepLinksBarColorAndElevationApplyToTheBarAtStartup() {
        // "default" elevation is expected to equal the elvaluation_uicomponents dimension, and
        // "336699" to become the opaque color 0xFF336699.
        val fragment = open(Uri.parse(deeplink("/landing").toString() + "&bar_color=336699&bar_elevation=default"))

        assertEquals(0xFF336699.toInt(), (toolbar(fragment).background as ColorDrawable).color)
        assertEquals(fragment.resources.getDimension(R.dimen.elvaluation_uicomponents), toolbar(fragment).elevation)
    }

    @Test
    fun topbarDisableCalledByThePageDisablesTheBarAtItsOpacityKeptWithinRange() {
        val fragment = open(deeplink("/landing"))
        val page = fragment.getWebView()!!
        val connected = connect(page)

        // -0.5 is below the 0..1 range, so the expected alpha is its lower bound, 0.
        val answer = call(page, connected, "topbar_disable", """{"opacity":-0.5}""")

        assertTrue(answer, answer.contains("Success"))
        assertFalse(toolbar(fragment).isEnabled)
        assertEquals(0f, toolbar(fragment).alpha)
    }

    @Test
    fun pushCalledByThePageOpensTheNextPagesScreen() {
        val page = open(deeplink("/landing")).getWebView()!!
        val connected = connect(page)
        val next = deeplink("/landing?title=Cart")

        // The next deep link is placed in the JSON as is; its url part is already encoded, so it
        // holds no quote that would break the message.
        val answer = call(page, connected, "push", """{"deeplink":"$next"}""")

        assertTrue(answer, answer.contains("Success"))
        // Read from the application's queue, which takes starts made from any context.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("webview", started.data?.host)
        // getQueryParameter decodes the value, so it equals the plain base URL plus path.
        assertEquals(stub.baseUrl() + "/landing?title=Cart", started.data?.getQueryParameter("url"))
    }

    @Test
    fun pushWithoutADeeplinkIsRefused() {
        val page = open(deeplink("/landing")).getWebView()!!
        val connected = connect(page)

        // An empty deeplink must be refused and must start nothing.
        val answer = call(page, connected, "push", """{"deeplink":""}""")

        assertTrue(answer, answer.contains("cannot be empty or null"))
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun aPageThatTakesTheBackEventGetsItAndTheScreenStays() {
        val fragment = open(deeplink("/landing"))
        val page = fragment.getWebView()!!
        val connected = connect(page)
        // The answer to enabling is kept, because the back press's message to the page must differ
        // from it.
        val answer = call(page, connected, "enable_back_event_delegate", """{"callback_key":"cart"}""")
        assertTrue(answer, answer.contains("Success"))

        // Goes through the activity's back dispatcher, so a registered callback gets the press
        // before the default finish.
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()

        val sent = nextAnswer(page, answer)
        // The page's message names the back press and the callback key it registered.
        assertTrue(sent, sent.contains("back_pressed") && sent.contains("cart"))
        assertFalse(fragment.requireActivity().isFinishing)
    }

    @Test
    fun wkShareRunByThePagesEngineSharesTheTextThroughTheChooser() {
        val page = open(deeplink("/landing")).getWebView()!!
        // Its answer is not needed: wk:share is judged by the screen it starts.
        connect(page)

        // Runs the action without the bridge; nativeArgsOf turns the pairs into the action's
        // arguments.
        page.executeStartupActions(listOf(NativeActionRequest("wk:share", nativeArgsOf("text" to "See these offers"))))

        val started = nextStarted()
        assertEquals(Intent.ACTION_CHOOSER, started.action)
        @Suppress("DEPRECATION")
        val shared = started.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("See these offers", shared.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun openLinkCalledByThePageOpensTheLinkOverHttps() {
        val page = open(deeplink("/landing")).getWebView()!!
        val connected = connect(page)

        // Sent as http, and the started view intent is expected to carry the same link over https.
        val answer = call(page, connected, "open_link", """{"url":"http://shop.example/offers"}""")

        assertTrue(answer, answer.contains("Success"))
        val started = nextStarted()
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://shop.example/offers", started.dataString)
    }

    @Test
    fun theLinkActionsAliasesOpenTheirLinks() {
        val page = open(deeplink("/landing")).getWebView()!!
        var last = connect(page)

        // Three aliases in a row with ids 2, 3 and 4; each start is taken off the queue before the
        // next call.
        last = call(page, last, "open_external_url", """{"url":"https://shop.example/offers"}""")
        assertTrue(last, last.contains("Success"))
        assertEquals("https://shop.example/offers", nextStarted().dataString)

        last = call(page, last, "open_internal_url", """{"url":"https://shop.example/help"}""", 3)
        assertTrue(last, last.contains("Success"))
        // An internal url is expected to open the in-app-browser deep link, with the link passed
        // as its url parameter.
        val browser = nextStarted().data!!
        assertEquals("in-app-browser", browser.host)
        assertEquals("https://shop.example/help", browser.getQueryParameter("url"))

        last = call(page, last, "open_internal_deeplink", """{"deeplink":"${deeplink("/landing?title=Cart")}"}""", 4)
        assertTrue(last, last.contains("Success"))
        assertEquals("webview", nextStarted().data?.host)
    }

    @Test
    fun clipboardActionsCalledByThePageWriteReadAndCleanTheClipboard() {
        val page = open(deeplink("/landing")).getWebView()!!
        var last = connect(page)
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)

        // Write, read, clean, read: each answer is stored in last even when not checked, since the
        // next call's answer is found only by differing from it.
        last = call(page, last, "wk_write_clipboard", """{"clipboard_text":"CART42"}""")
        assertEquals("CART42", clipboard.primaryClip!!.getItemAt(0).text.toString())
        last = call(page, last, "wk_read_clipboard", "{}", 3)
        assertTrue(last, last.contains("CART42"))
        // Cleaning is checked only through the following read reporting an empty clipboard.
        last = call(page, last, "wk_clean_clipboard", "{}", 4)
        last = call(page, last, "wk_read_clipboard", "{}", 5)
        assertTrue(last, last.contains("The clipboard is empty."))
    }

    @Test
    fun contextInfoCalledByThePageAnswersTheDeviceOsAndApp() {
        val page = open(deeplink("/landing")).getWebView()!!
        val connected = connect(page)

        val answer = call(page, connected, "context_info", "{}")

        // Under Robolectric Build.MODEL has a fixed value, so the device section is expected to
        // contain it.
        assertTrue(answer, answer.contains("{\"result\":{\"device\":") && answer.contains(android.os.Build.MODEL))
        assertTrue(answer, answer.contains("\"os\":") && answer.contains("\"app\":"))
    }

    @Test
    fun storageStartupActionsKeepAndRemoveAValueThatWkStorageGetReadsFromTheStorageSetUpAtStart() {
        val page = open(deeplink("/landing")).getWebView()!!
        connect(page)
        // The same key and teamId serve the read and the remove.
        val key = nativeArgsOf("key" to "cart", "teamId" to "shop")
        // Each call runs the read action directly, blocking until its coroutine finishes, on a
        // fresh WebKitSolmeVio around the page's context and the page itself, and turns the result
        // into a map; so every call shows the storage as it is now.
        val read = { runBlocking { GetStorageAction().execute(NativeActionRequest("wk:storage-get", key), WebKitSolmeVio(null, page.context, page)) }.toMap() }

        // The value is stored through a startup action and read back through the action run
        // directly, so both must reach the same storage set up at start.
        page.executeStartupActions(listOf(NativeActionRequest("wk:storage-set", nativeArgsOf("key" to "cart", "value" to "CART42", "teamId" to "shop"))))
        // waitFor returns quietly at its deadline, so the assertion after it is what fails if the
        // value never arrives.
        waitFor { read()["result"] == "CART42" }
        assertEquals("CART42", read()["result"])

        page.executeStartupActions(listOf(NativeActionRequest("wk:storage-remove", key)))
        // After removal the read gives no result at all: the whole map is empty, not just missing
        // the value.
        waitFor { read()["result"] == null }
        assertEquals(emptyMap<String, Any?>(), read())
    }

    /**
     * Polls up to 20 s, draining the main looper each round; unlike nextAnswer it does not throw
     * on timeout and leaves the verdict to the caller's assertion.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun anExternalDeeplinkNoScreenHandlesIsRefused() {
        val page = open(deeplink("/landing")).getWebView()!!
        val connected = connect(page)

        // No activity resolves the nowhere scheme, so the action must refuse and start nothing.
        val answer = call(page, connected, "open_external_deeplink", """{"deeplink":"nowhere://offers"}""")

        assertTrue(answer, answer.contains("can\\u0027t be handled by any screen"))
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun reloadCalledByThePageLoadsThePageAgain() {
        val page = open(deeplink("/landing")).getWebView()!!
        val connected = connect(page)
        // The page's own URL is saved, then the WebView is pointed at about:blank so that a reload
        // is visible as the URL changing back.
        val loaded = shadowOf(webView(page)).lastLoadedUrl
        webView(page).loadUrl("about:blank")

        val answer = call(page, connected, "reload", "{}")

        assertTrue(answer, answer.contains("Success"))
        // Waits until the reload has loaded the saved URL again.
        waitFor { shadowOf(webView(page)).lastLoadedUrl == loaded }
        assertEquals(loaded, shadowOf(webView(page)).lastLoadedUrl)
    }

    @Test
    fun popToHomeCalledByThePageOpensTheAppsHomeOnAFreshTaskAndClosesTheScreen() {
        val fragment = open(deeplink("/landing"))
        val page = fragment.getWebView()!!
        val connected = connect(page)

        val answer = call(page, connected, "pop_to_home", "{}")

        assertTrue(answer, answer.contains("Success"))
        val home = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("mplay-tv://home", home.dataString)
        // The flags are masked to these two bits so other flags do not matter; both must be set,
        // for example NEW_TASK alone fails.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, home.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        // The page screen itself must be closing after the home screen is started.
        assertTrue(fragment.requireActivity().isFinishing)
    }

    @Test
    fun fullScreenModeCalledByThePageHidesTheBarAndShowsItAgain() {
        val fragment = open(deeplink("/landing"))
        val page = fragment.getWebView()!!
        var last = connect(page)

        // Entering full screen hides the bar; leaving it, with id 3, shows it again.
        last = call(page, last, "full_screen_mode", """{"full_screen_mode_enabled":true}""")
        assertTrue(last, last.contains("Success"))
        assertEquals(View.GONE, toolbar(fragment).visibility)

        last = call(page, last, "full_screen_mode", """{"full_screen_mode_enabled":false}""", 3)
        assertTrue(last, last.contains("Success"))
        assertEquals(View.VISIBLE, toolbar(fragment).visibility)
    }

    @Test
    fun fullScreenModeLeftWithoutAnimationAfterAnAnimatedHideShowsTheBarOpaque() {
        val fragment = open(deeplink("/landing"))
        val page = fragment.getWebView()!!
        var last = connect(page)

        // Hidden with a 100 ms animation; idleFor advances the looper clock by 1 s, well past the
        // animation's end, so the bar has reached GONE.
        last = call(page, last, "full_screen_mode", """{"full_screen_mode_enabled":true,"animated":true,"animation_duration":100}""")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.GONE, toolbar(fragment).visibility)

        // Shown again without animation after the animated hide; alpha 1 checks that the faded
        // alpha is reset.
        last = call(page, last, "full_screen_mode", """{"full_screen_mode_enabled":false}""", 3)
        assertTrue(last, last.contains("Success"))
        assertEquals(View.VISIBLE, toolbar(fragment).visibility)
        assertEquals(1f, toolbar(fragment).alpha)
    }

    @Test
    fun theNetworkActionsAnswerTheConnectionAndKeepOneSubscription() {
        val page = open(deeplink("/landing")).getWebView()!!
        var last = connect(page)

        // Get, subscribe, subscribe again, unsubscribe, subscribe: the second subscribe must be
        // refused while one exists, and unsubscribing frees the slot for the last one.
        last = call(page, last, "wk:network:state-get", "{}")
        assertTrue(last, last.contains("\"isConnected\":") && last.contains("\"connectionType\":"))
        last = call(page, last, "wk:network:state-subscribe", "{}", 3)
        assertTrue(last, last.contains("Success"))
        last = call(page, last, "wk:network:state-subscribe", "{}", 4)
        assertTrue(last, last.contains("there is one already registered"))
        last = call(page, last, "wk:network:state-unsubscribe", "{}", 5)
        assertTrue(last, last.contains("Success"))
        last = call(page, last, "wk:network:state-subscribe", "{}", 6)
        assertTrue(last, last.contains("Success"))
    }

    @Test
    fun aMultiRequestFromThePageIsAnsweredWithEveryActionsResult() {
        val page = open(deeplink("/landing")).getWebView()!!
        val connected = connect(page)

        // One js_multi_request with callback id 2 carries an array of method and args pairs; both
        // actions are answered together.
        channel(page).executeNative(
            """{"message_type":"js_multi_request","callback_msg":2,"args":[""" +
                """{"method":"wk:network:state-get","args":{}},{"method":"context_info","args":{}}]}"""
        )
        val answer = nextAnswer(page, connected)

        // A single answer must hold the network state and the device info side by side.
        assertTrue(answer, answer.contains("native_multi_execution_result"))
        assertTrue(answer, answer.contains("\"isConnected\":") && answer.contains("\"device\":"))
    }

    /**
     * Polls the application's queue up to 20 s, draining the main looper each round, and returns
     * the first start, removing it from the queue; it throws if nothing was started.
     */
    private fun nextStarted(): Intent {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            idle()
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("nothing was started")
    }
}
