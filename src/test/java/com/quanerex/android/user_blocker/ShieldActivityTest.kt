package com.quanerex.android.user_blocker

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.quanerex.android.jaltebex.button.AndesButton
import com.quanerex.android.mivitra.inappbrowser.InAppBrowserActivity
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.user_blocker.activities.ShieldActivity
import com.quanerex.android.user_blocker.utils.BlockerState
import jalmevex.ZalroLioResult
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
import stubs.UserBlockerStub

/**
 * The shield that the redirect opens for an active blocker (mplay-tv://user-blocker/shield),
 * loaded from the user blocker's stand-in (stubs/userblocker); an unknown flow's error screen,
 * whose Retry the D-pad reaches and presses on a TV, also after the retry fails again; the
 * description's link, pressed by D-pad, opens its page.
 */
@RunWith(RobolectricTestRunner::class)
class ShieldActivityTest {

    private lateinit var stub: UserBlockerStub
    private var controller: ActivityController<ShieldActivity>? = null
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        stub = UserBlockerStub.start()
        System.setProperty("user_blocker.api.url", stub.baseUrl() + "")
    }

    @After
    fun tearDown() {
        // The destroyed screen's view model lets the repository (a singleton on the stand-in's address) go.
        controller?.destroy()
        stub.close()
        System.clearProperty("user_blocker.api.url")
        BlockerState.getSharedInstance().clearState()
    }

    private fun open(flowId: String): ShieldActivity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("mplay-tv://user-blocker/shield?flow_id=$flowId")).setPackage(app.packageName)
        assertEquals(ShieldActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(ShieldActivity::class.java, intent).setup().also { controller = it }.get()
    }

    private fun ShieldActivity.waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what (state: ${viewModel.liveData.value})")
    }

    @Test
    fun aBlockedUserIsShownTheShieldAndItsActionDismissesIt() {
        val shield = open("account_review")
        shield.waitFor("the shield") { shield.findViewById<TextView>(R.id.user_blocker_shield_title).text.toString() == "We are reviewing your account" }

        assertTrue(shield.findViewById<TextView>(R.id.user_blocker_shield_description).text.toString().startsWith("Until the review ends you can't watch."))
        val primary = shield.findViewById<AndesButton>(R.id.user_blocker_shield_primary_action)
        assertEquals(listOf("Understood", "Log out"), listOf(primary, shield.findViewById(R.id.user_blocker_shield_secondary_action)).map { it.text.toString() })
        assertEquals(View.GONE, shield.findViewById<View>(R.id.user_blocker_shield_close_action).visibility)

        primary.performClick()
        val next = shadowOf(shield).nextStartedActivity
        assertEquals("mplay-tv://user-blocker/finish?dismiss=true", next.data.toString())
        assertEquals("account_review", next.getBundleExtra("extra_bundle_linkable")!!.getString("flow_id"))
        assertEquals(600000L, next.getBundleExtra("extra_bundle_linkable")!!.getLong("extra_expiration_delay"))
    }

    @Test
    fun aBlockerNoLongerActiveSkipsTheShield() {
        val shield = open("terms_update")
        shield.waitFor("the skip") { shadowOf(shield).peekNextStartedActivity() != null }

        assertEquals("mplay-tv://user-blocker/finish", shadowOf(shield).nextStartedActivity.data.toString())
    }

    @Test
    fun aSkippedShieldClosesItself() {
        val shield = open("terms_update")
        shield.waitFor("the skip") { shadowOf(shield).peekNextStartedActivity() != null }

        // Not left behind in the back stack on its loading view.
        assertTrue(shield.isFinishing)
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
    fun anUnknownFlowShowsTheErrorScreenWhoseRetryTheDpadReaches() {
        // A TV: not in touch mode, no touchscreen.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, false)
        val shield = open("no_such_flow")
        shield.waitFor("the error screen") { shield.findViewById<FrameLayout>(R.id.error_container).visibility == View.VISIBLE }

        assertTrue(shield.findViewById<FrameLayout>(R.id.error_container).childCount > 0)
        assertEquals(View.GONE, shield.findViewById<FrameLayout>(R.id.content).visibility)
        // The error screen's Retry takes the focus when it is drawn, and the arrows keep it there
        // (no layer takes it).
        val decor = shield.window.decorView
        val retry = decor.findFocus() as TextView
        assertEquals("Retry", retry.text.toString())
        listOf(View.FOCUS_DOWN, View.FOCUS_LEFT, View.FOCUS_RIGHT).forEach { assertEquals(null, retry.focusSearch(it)) }
        val states = mutableListOf<Any>()
        shield.viewModel.liveData.observeForever { states.add(it) }
        shield.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        shield.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
        // Pressed, it asks for the shield again: a new answer follows the failure it showed.
        shield.waitFor("the shield asked again") { states.size > 1 }
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
    fun retryKeepsTheFocusWhenTheShieldFailsAgain() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, false)
        val shield = open("no_such_flow")
        shield.waitFor("the error screen") { shield.findViewById<FrameLayout>(R.id.error_container).visibility == View.VISIBLE }
        val decor = shield.window.decorView
        val failures = mutableListOf<Any>()
        shield.viewModel.liveData.observeForever { if (it is ZalroLioResult.Failure) failures.add(it) }
        // Each centre key on Retry asks again; the stand-in's 404 draws the error anew, and its
        // Retry has the focus for the next press (not the bar's overflow button, whose menu logs out).
        for (press in 1..2) {
            assertEquals("Retry", (decor.findFocus() as? TextView)?.text?.toString())
            shield.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
            shield.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
            shield.waitFor("failure ${press + 1}") { failures.size > press }
        }
        assertEquals("Retry", (decor.findFocus() as? TextView)?.text?.toString())
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
    fun theDescriptionsLinkPressedByDpadOpensItsPage() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, false)
        val shield = open("account_review")
        shield.waitFor("the shield") { shield.findViewById<TextView>(R.id.user_blocker_shield_title).text.toString() == "We are reviewing your account" }
        val description = shield.findViewById<TextView>(R.id.user_blocker_shield_description)

        // The description takes the focus (at the first layout, or, when the shield came after it,
        // at the first arrow, as the system gives a window with no focus its default); the next
        // arrow selects its link.
        if (shield.window.decorView.findFocus() == null) press(shield, KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN)
        assertTrue(description.isFocused)
        press(shield, KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN)
        assertEquals("Why?", description.text.substring(description.selectionStart, description.selectionEnd))
        press(shield, KeyEvent.KEYCODE_DPAD_CENTER, null)

        // The link's page is not one of the trusted domains: it goes to the in-app browser, which
        // hands it to the device's browser.
        val link = shadowOf(shield).nextStartedActivity
        assertEquals(InAppBrowserActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        assertEquals("mplay-tv://in-app-browser/", link.data!!.buildUpon().clearQuery().toString())
        assertEquals("https://help.example/review", link.data!!.getQueryParameter("url"))
        val browser = Robolectric.buildActivity(InAppBrowserActivity::class.java, link).setup().get()
        val page = shadowOf(browser).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("https://help.example/review", page.dataString)
        assertTrue(browser.isFinishing)
    }

    /** A remote's key as the system hands it on: to the window and, when nothing keeps it, to focus search (a window with no focus takes its default). */
    private fun press(shield: ShieldActivity, keyCode: Int, direction: Int?) {
        val root = shield.window.decorView
        if (!root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode)) && direction != null) {
            val focused = root.findFocus()
            if (focused == null) root.restoreDefaultFocus() else focused.focusSearch(direction)?.requestFocus(direction)
        }
        root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
