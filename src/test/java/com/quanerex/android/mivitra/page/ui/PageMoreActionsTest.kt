/*
 * Each test builds a real BasePageActivity from a webview deep link under Robolectric and then
 * speaks to the page's bridge by calling executeNative on the JavaScript interface the WebView
 * registered, just as page script would. Native answers are read back as the WebView shadow's last
 * evaluated JavaScript, so every step waits for that string to differ from the answer seen before
 * it. connect must run before any request, and its answer is the baseline for the first call.
 * setUp starts both PageStub and OdrStub and publishes the latter's address before any activity
 * exists; tearDown undoes all three.
 */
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
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.uicomponents.toolbar.MeliToolbar
import android.graphics.drawable.ColorDrawable
import android.graphics.Bitmap
import android.Manifest
import android.provider.MediaStore
import org.robolectric.RuntimeEnvironment
import stubs.OdrStub
import stubs.PageStub

/**
 * The page module's actions, called by the page on the web page
 * screen: open_for_result opens the deep link for a result and answers the page with it; setup_bar
 * sets up the bar and the status bar; the deep link's right button icon, an on-demand image, shows
 * in the bar and its press reaches the page; wk_open_camera asks for the camera permission, opens the
 * camera and answers the page with the photo (or that the user cancelled).
 */
@RunWith(RobolectricTestRunner::class)
class PageMoreActionsTest {
    /**
     * Serves the pages; its base URL is put inside every deep link built by deeplink.
     */
    private lateinit var stub: PageStub
    /**
     * Its base URL reaches the code under test only through the odr.api.url system property set in
     * setUp.
     */
    private lateinit var odr: OdrStub
    /**
     * Nullable so tearDown can run in a test that failed before any screen was opened.
     */
    private var controller: ActivityController<BasePageActivity>? = null

    @Before
    fun setUp() {
        stub = PageStub.start()
        odr = OdrStub.start()
        // Set before open builds an activity, so anything that reads odr.api.url during the test
        // sees this address.
        System.setProperty("odr.api.url", odr.baseUrl())
    }

    @After
    fun tearDown() {
        // Drives the screen through pause, stop and destroy in lifecycle order; the null-safe
        // chain skips all of it when no screen was opened.
        controller?.pause()?.stop()?.destroy()
        stub.close()
        odr.close()
        // Cleared so the address does not carry over to other test classes run in the same JVM.
        System.clearProperty("odr.api.url")
    }

    private fun toolbar(fragment: WebkitPageFragment) = fragment.requireView().findViewById<MeliToolbar>(R.id.page_toolbar)

    /**
     * The page path is encoded as a whole, so its own query stays inside the url parameter:
     * "/landing?title=Address" becomes url=<base>%2Flanding%3Ftitle%3DAddress rather than adding a
     * title parameter to the deep link.
     */
    private fun deeplink(page: String) = Uri.parse(
        "mplay-tv://webview/?authentication_mode=none&url=" + Uri.encode(stub.baseUrl() + page)
    )

    private fun open(deeplink: Uri): WebkitPageFragment {
        // setup() runs create, start and resume, so the fragment transaction is at least queued
        // when this returns.
        controller = Robolectric.buildActivity(BasePageActivity::class.java, Intent(Intent.ACTION_VIEW, deeplink)).setup()
        // Drains the main looper so posted startup work has run before the fragment list is read.
        idle()
        // single() throws unless exactly one fragment is attached, so a screen that adds a second
        // fragment fails every test here.
        return controller!!.get().supportFragmentManager.fragments.single() as WebkitPageFragment
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Takes the WebKitView's first child as the platform WebView; the cast throws if the layout
     * puts anything else first.
     */
    private fun webView(page: WebKitView) = page.getChildAt(0) as WebView

    /**
     * Fetched by the interface name page script uses, so the test calls the same object the page
     * would.
     */
    private fun channel(page: WebKitView) =
        shadowOf(webView(page)).getJavascriptInterface("WebviewSDKCommunicationChannel") as WebKitJavascriptChannel

    /**
     * Polls for up to 20 s in 20 ms steps (about 1000 rounds), draining the main looper each
     * round, and returns the first evaluated script that is non-null and differs from previous.
     * Only the last script is kept, so two identical answers in a row would look like no answer at
     * all; callers therefore pass the latest answer they already hold.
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
     * Sends the connect message with callback id 1, handing over a call_script and the placeholder
     * token it contains; the native side answers by evaluating script, which is why answers show
     * up in lastEvaluatedJavascript.
     */
    private fun connect(page: WebKitView): String {
        channel(page).executeNative(
            """{"message_type":"connect","callback_msg":1,"args":{"js_invocation":""" +
                """{"call_script":"window.__webkitReceive(__MSG__)","call_placeholder":"__MSG__"}}}"""
        )
        // With null as previous, any evaluated script counts as the connect answer.
        return nextAnswer(page, null)
    }

    /**
     * method and args are spliced into the JSON unescaped, so args must already be valid JSON and
     * method must hold no quote.
     */
    private fun send(page: WebKitView, method: String, args: String, id: Int) =
        channel(page).executeNative("""{"message_type":"js_request","callback_msg":$id,"method":"$method","args":$args}""")

    /**
     * The id defaults to 2 because connect used 1; tests that call several times pass 3, 4 and so
     * on, giving each request its own callback id.
     */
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

        // Sent without waiting for an answer, because the page is only answered once the opened
        // screen returns a result.
        send(page, "open_for_result", """{"deeplink":"$next","request_code":7}""", 2)
        val activity = shadowOf(fragment.requireActivity())
        var started: android.content.Intent? = null
        val deadline = System.currentTimeMillis() + 20_000
        while (started == null && System.currentTimeMillis() < deadline) {
            idle()
            // peek leaves the start in the queue, so the loop can keep looking until it appears;
            // started stays null past the deadline and the next line then throws.
            started = activity.peekNextStartedActivityForResult()?.intent
            Thread.sleep(20)
        }
        assertEquals(next, started!!.data)
        // Delivers RESULT_OK, which is -1, together with a zip extra to the activity as the result
        // of the start just found.
        activity.receiveResult(started, Activity.RESULT_OK, Intent().putExtra("zip", "1000"))

        val answer = nextAnswer(page, connected)
        // "result_code":-1 is that RESULT_OK, and the zip extra is expected to come back among the
        // result's data.
        assertTrue(answer, answer.contains("\"result_code\":-1") && answer.contains("\"zip\":\"1000\""))
        assertTrue(answer, answer.contains("\"request_code\":7"))
    }

    @Test
    fun openForResultRefusesAMissingDeeplinkAndAnInvalidPageUrl() {
        val page = open(deeplink("/landing")).getWebView()!!
        var last = connect(page)

        // A refused request is still answered, so each failure text is checked in turn; the second
        // call takes id 3 to keep callbacks distinct.
        last = call(page, last, "open_for_result", """{"deeplink":""}""")
        assertTrue(last, last.contains("cannot be empty or null"))
        last = call(page, last, "open_for_result", """{"deeplink":"mplay-tv://webview/?url=not-a-url"}""", 3)
        assertTrue(last, last.contains("The url could not be displayed"))
    }

    @Test
    fun setupBarCalledByThePageSetsUpTheBarAndTheStatusBar() {
        val fragment = open(deeplink("/landing"))
        val page = fragment.getWebView()!!
        val connected = connect(page)

        // Colors are sent as six hex digits without alpha, and the assertions below expect them
        // fully opaque: "336699" becomes 0xFF336699.
        val answer = call(page, connected, "setup_bar", """{"bar_title":"Cart","bar_color":"336699",""" +
            """"status_bar_color":"112233","bar_elevation":"none","bar_left_button_style":"close"}""")

        assertTrue(answer, answer.contains("Success"))
        assertEquals("Cart", toolbar(fragment).title.toString())
        assertEquals(0xFF336699.toInt(), (toolbar(fragment).background as ColorDrawable).color)
        assertEquals(0xFF112233.toInt(), fragment.requireActivity().window.statusBarColor)
        // With bar_elevation "none" the expected elevation is 0.1f.
        assertEquals(0.1f, toolbar(fragment).elevation)
    }

    @Test
    fun setupBarRefusesTheMenuButtonAndAnIconTheStoreDoesNotHave() {
        val page = open(deeplink("/landing")).getWebView()!!
        var last = connect(page)

        last = call(page, last, "setup_bar", """{"bar_left_button_style":"menu"}""")
        assertTrue(last, last.contains("The option \\u0027menu\\u0027 is not available for setup."))
        last = call(page, last, "setup_bar", """{"bar_right_button_icon":"nowhere"}""", 3)
        assertTrue(last, last.contains("ODR resource not found"))
    }

    @Test
    fun theDeepLinksRightButtonIconShowsInTheBarAndItsPressReachesThePage() {
        // The icon and label parameters are appended after the encoded url, so they belong to the
        // deep link, not to the page's address.
        val fragment = open(Uri.parse(deeplink("/landing").toString() +
            "&bar_right_button_icon=permissions_location_illustration&bar_right_button_srlabel=Help"))
        val page = fragment.getWebView()!!
        val connected = connect(page)
        val deadline = System.currentTimeMillis() + 20_000
        // The bar's menu is empty right after open, so this polls up to 20 s until a button is
        // there; getItem(0) below throws if none arrived.
        while (toolbar(fragment).menu.size() == 0 && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(20)
        }
        val button = toolbar(fragment).menu.getItem(0)
        assertEquals("Help", button.contentDescription)
        assertTrue(button.icon != null)

        // Presses the button through its item id with no flags, the same path a user's press takes
        // through the menu.
        toolbar(fragment).menu.performIdentifierAction(button.itemId, 0)

        // Compared with the connect answer, since the press is the first thing the page hears
        // after connecting.
        val pressed = nextAnswer(page, connected)
        assertTrue(pressed, pressed.contains("bar_right_button_pressed"))
    }

    /** The page calls wk_open_camera; the permission requester is run and the camera's intent returned. */
    private fun openCamera(fragment: WebkitPageFragment, page: WebKitView, id: Int): Intent {
        // The camera permission is granted up front so the permission check passes without a
        // system dialog.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        send(page, "wk_open_camera", "{}", id)
        val activity = shadowOf(fragment.requireActivity())
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            idle()
            // nextStartedActivityForResult removes what it returns, so a start that is not
            // ACTION_IMAGE_CAPTURE is dropped here and the loop keeps waiting.
            activity.nextStartedActivityForResult?.intent?.takeIf { it.action == MediaStore.ACTION_IMAGE_CAPTURE }?.let { return it }
            // Any explicit start, one naming a component, is built as a real activity so an
            // intermediate screen such as the permission requester runs its own code; implicit
            // intents are ignored.
            shadowOf(app).nextStartedActivity?.takeIf { it.component != null }?.let {
                Robolectric.buildActivity(Class.forName(it.component!!.className).asSubclass(Activity::class.java), it).setup()
            }
            Thread.sleep(20)
        }
        throw AssertionError("the camera was not opened")
    }

    @Test
    fun openCameraCalledByThePageAnswersItWithThePhotoOrThatTheUserCancelled() {
        val fragment = open(deeplink("/landing"))
        val page = fragment.getWebView()!!
        var last = connect(page)

        // Two camera requests with ids 2 and 3: first cancelled, then completed with a photo.
        var camera = openCamera(fragment, page, 2)
        // A cancel carries no data intent.
        shadowOf(fragment.requireActivity()).receiveResult(camera, Activity.RESULT_CANCELED, null)
        last = nextAnswer(page, last)
        assertTrue(last, last.contains("The user canceled the action of taking a photo."))

        camera = openCamera(fragment, page, 3)
        // getParcelableExtra(String) is deprecated from API 33, hence the suppression.
        @Suppress("DEPRECATION")
        val output = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        fragment.requireContext().contentResolver.openOutputStream(output)!!.use {
            // A 4×4 bitmap compressed to JPEG at quality 90 gives a small but real JPEG file.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        shadowOf(fragment.requireActivity()).receiveResult(camera, Activity.RESULT_OK, null)
        last = nextAnswer(page, last)
        // The answer must name the type jpg and carry the photo's data.
        assertTrue(last, last.contains("\"type\":\"jpg\"") && last.contains("\"data\":\"/9j/"))
    }
}
