package com.quanerex.android.mplay_tv.app.feature.home.settings

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import app.config3.SiteConfig
import app.site.SiteRegistry
import auth2.AuthStorageProvider
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.mplay_tv.app.feature.home.HomeActivity
import com.quanerex.android.mplay_tv.app.feature.home.settings.ui.restrictions.ContentRestrictionFragment
import com.quanerex.android.mplay_tv.app.feature.sessions.SessionsActivity
import com.quanerex.android.mplay_tv.app.uicomponents.component.menu.MenuComponent
import java.time.Duration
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
import stubs.IntakeStub
import stubs.TvApiStub

/**
 * Home's settings, Content restriction, as a signed-in user opens it: the page says where to
 * change the restriction (the site's restriction address, in bold). Signed out, its sign-in button
 * keeps the D-pad's focus after a trip to the menu and opens the sessions.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class ContentRestrictionPageTest {
    private lateinit var stub: TvApiStub
    private lateinit var intake: IntakeStub
    /**
     * A getter, so each use asks AuthStorageProvider again; setUp, the tests and tearDown all act
     * on the application's stored tokens.
     */
    private val tokens get() = AuthStorageProvider().getTokenStore(RuntimeEnvironment.getApplication())

    @Before
    fun setUp() {
        // Out of touch mode, views take focus as they do with a remote; the focus checks below
        // rely on this.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        stub = TvApiStub.start()
        // Set before any activity starts and cleared in tearDown, so later tests don't reach a
        // closed server.
        System.setProperty("mplay.api.url", stub.baseUrl())
        intake = IntakeStub.start()
        System.setProperty("metrics.api.url", intake.baseUrl() + "api/v1/series")
        SiteConfig.defaultSiteId = "MLA"
        // Stored before any activity is built, so HomeActivity starts with this session.
        tokens.apply { setAccessToken("stub-kid-token"); setRefreshToken("refresh-kid"); setHeaderToken(true) }
    }

    @After
    fun tearDown() {
        // Tokens stay in the app's storage between tests, so they are cleared here.
        tokens.clearTokens()
        stub.close()
        intake.close()
        System.clearProperty("mplay.api.url")
        System.clearProperty("metrics.api.url")
    }

    /**
     * Idles, checks and sleeps until find gives a non-null value or ten seconds pass; after the
     * deadline the final find() goes through !!, so a timeout fails the test at that point with a
     * NullPointerException.
     */
    private fun <T> waitFor(find: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            // Idling runs posted main-thread work, such as UI updates after network answers,
            // before each check.
            shadowOf(Looper.getMainLooper()).idle()
            find()?.let { return it }
            Thread.sleep(50)
        }
        return find()!!
    }

    /**
     * Depth-first search of the view tree for the first Button whose text matches exactly, or null
     * if there is none.
     */
    private fun button(view: View, text: String): Button? = when (view) {
        is Button -> view.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { button(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun theRestrictionPageSaysWhereToChangeTheRestriction() {
        // Opens home, clicks the settings menu entry, then the restriction button, and waits for
        // the fragment and then for a non-empty footer, because the footer text fills in after the
        // page opens.
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("mplay-tv://home"))).setup().get()
        waitFor { home.findViewById<MenuComponent>(R.id.menu).findViewWithTag<TextView>("settings") }.performClick()
        waitFor { button(home.window.decorView, "Restricción de contenido") }.performClick()
        val page = waitFor { home.supportFragmentManager.fragments.filterIsInstance<ContentRestrictionFragment>().firstOrNull() }
        val footer = waitFor { page.view?.findViewById<TextView>(R.id.detail_screen_footer)?.takeIf { it.text.isNotEmpty() } }

        // getValue throws if the registry has no "MLA" entry.
        val address = SiteRegistry.sites.getValue("MLA").webRestriction
        // The footer text must be Spanned for the bold check; the cast fails otherwise.
        val text = footer.text as Spanned
        val start = text.indexOf(address)
        // The full text is the failure message, so a mismatch shows what the page said.
        assertTrue(text.toString(), start >= 0 && text.contains("Control parental"))
        // At least one span covering exactly the address range must be bold.
        assertTrue(text.getSpans(start, start + address.length, StyleSpan::class.java).any { it.style == Typeface.BOLD })
    }

    @Test
    fun signedOutTheSessionButtonHasTheFocusAfterATripToTheMenu() {
        // Clears the tokens that setUp stored before the activity starts, so home opens signed
        // out.
        tokens.clearTokens()
        val controller = Robolectric.buildActivity(HomeActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("mplay-tv://home"))).setup()
        // The suite's earlier windows may have left this one without focus: the TV's window has it.
        controller.windowFocusChanged(true)
        val home = controller.get()
        waitFor { home.findViewById<MenuComponent>(R.id.menu).findViewWithTag<TextView>("settings") }.performClick()
        waitFor { button(home.window.decorView, "Restricción de contenido") }.performClick()
        // Waits until the "Sesión" button exists and also holds focus.
        val session = waitFor { button(home.window.decorView, "Sesión")?.takeIf { it.isFocused } }

        // Left must move focus into the menu, and right must bring it back to the same button, not
        // somewhere else on the page.
        press(home, KeyEvent.KEYCODE_DPAD_LEFT, View.FOCUS_LEFT)
        assertTrue(home.findViewById<MenuComponent>(R.id.menu).hasFocus())
        press(home, KeyEvent.KEYCODE_DPAD_RIGHT, View.FOCUS_RIGHT)
        assertTrue(session.isFocused)
        // Center gets no focus-search direction; the check is on the target class of the next
        // started intent.
        press(home, KeyEvent.KEYCODE_DPAD_CENTER, null)
        assertEquals(SessionsActivity::class.java.name, shadowOf(home).nextStartedActivity?.component?.className)
    }

    /** A remote's key as the system hands it on: to the window and, when nothing keeps it, to focus search. */
    private fun press(home: HomeActivity, keyCode: Int, direction: Int?) {
        // Key events are sent to the decor view, as the window would deliver them.
        val root = home.window.decorView
        // When the view tree doesn't consume the down event and a direction is given, focus moves
        // from the focused view to the next one in that direction.
        if (!root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode)) && direction != null) {
            root.findFocus()?.focusSearch(direction)?.requestFocus(direction)
        }
        // The up event follows, so handlers that act on key release also run.
        root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        // One second of looper time lets focus changes and posted work settle before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
    }
}
