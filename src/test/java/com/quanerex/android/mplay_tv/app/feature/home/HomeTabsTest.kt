/*
 * Drives HomeActivity, started with a config fetched from a started TvApiStub, through its menu. A
 * tab's click must leave one matching fragment. Settings' items and the profile must start
 * Sessions or show the QR page. Back with the menu open must start the exit screen for a result.
 * Helpers build Home, poll the main looper until a view appears, flatten a view tree and click an
 * item by tag. setUp also starts an IntakeStub for metrics and sets the site id; tearDown closes
 * both and clears the URL properties.
 */
package com.quanerex.android.mplay_tv.app.feature.home

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.leanback.widget.ListRow
import app.config3.SiteConfig
import app.grid.HubFragment
import app.network3.RetrofitBuilder
import app.settings.ui.SettingsFragment
import app.ui.binding.SliderBinding
import androidx.core.view.isVisible
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.mplay_tv.app.common.config.data.remote.ConfigRemoteImpl
import com.quanerex.android.mplay_tv.app.feature.home.feed.ui.FeedFragment
import com.quanerex.android.mplay_tv.app.feature.home.search.ui.SearchFragment
import com.quanerex.android.mplay_tv.app.feature.sessions.SessionsActivity
import com.quanerex.android.mplay_tv.app.uicomponents.component.button.MPlayButtonComponent
import com.quanerex.android.mplay_tv.app.uicomponents.component.menu.MenuComponent
import com.quanerex.android.mplay_tv.app.uicomponents.component.user.UserComponent
import com.quanerex.android.mplay_tv.app.uicomponents.screen.exit.ExitActivity
import device.DeviceInfo
import kotlinx.coroutines.runBlocking
import org.junit.After
import qr2.QrFragment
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
import settings.SettingsApi
import stubs.IntakeStub
import stubs.TvApiStub

/**
 * Home's menu items as HomeActivity answers them, with the site's config from the TV API (its
 * stand-in): each tab shows its screen (settings' items lead on to Sessions and the QR page), the
 * profile opens Sessions, and back with the menu open asks the exit question, whose cancel (11)
 * keeps Home and accept (10) closes it.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {
    private lateinit var stub: TvApiStub
    private lateinit var intake: IntakeStub

    @Before
    fun setUp() {
        stub = TvApiStub.start()
        System.setProperty("mplay.api.url", stub.baseUrl())
        intake = IntakeStub.start()
        System.setProperty("metrics.api.url", intake.baseUrl() + "api/v1/series")
        SiteConfig.defaultSiteId = "MLA"
    }

    @After
    fun tearDown() {
        stub.close()
        System.clearProperty("mplay.api.url")
        System.clearProperty("metrics.api.url")
        intake.close()
    }

    /**
     * Fetches the config first, then builds Home through createIntent with it.
     */
    private fun home(): HomeActivity {
        val api = RetrofitBuilder.newBuilder(stub.baseUrl()).withDeviceInfo(DeviceInfo.current()).create(SettingsApi::class.java)
        val config = runBlocking { ConfigRemoteImpl(api).getConfig() }
        return Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.createIntent(RuntimeEnvironment.getApplication(), config)).setup().get()
    }

    /**
     * Runs the main looper and calls find every 50 ms for up to 10 s, returning its first non-null
     * result; otherwise it throws an AssertionError, failing the test.
     */
    private fun <T : Any> until(find: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            find()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("not shown in 10 s")
    }

    /**
     * The view and all its descendants, depth first, each parent before its children; a view that
     * is not a ViewGroup yields just itself.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } }.orEmpty())

    /** Chooses the menu item [id] and returns the fragment Home then shows. */
    private fun choose(home: HomeActivity, id: String): Fragment {
        home.findViewById<MenuComponent>(R.id.menu).findViewWithTag<TextView>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single() throws if no fragment or more than one is attached.
        return home.supportFragmentManager.fragments.single()
    }

    @Test
    fun eachMenuItemOpensItsScreenAndTheProfileOpensSessions() {
        val home = home()
        assertTrue(choose(home, "search") is SearchFragment)
        // Settings, signed out: its sign-in item opens Sessions and its legal item the QR page.
        val settings = choose(home, "settings") as SettingsFragment
        // Waits until the settings screen shows exactly three buttons; index 1 is the legal item
        // and index 2 is sign-in, as the next assertion fixes.
        val items = until { views(settings.requireView()).filterIsInstance<Button>().takeIf { it.size == 3 } }
        assertEquals(listOf("Restricción de contenido", "Aviso legal", "Iniciar sesión"), items.map { it.text.toString() })
        items[2].performClick()
        // nextStartedActivity consumes the started intent, so each later check sees only what came
        // after it.
        assertEquals(SessionsActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
        items[1].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The legal item replaces settings with the QR page as Home's only fragment.
        assertTrue(home.supportFragmentManager.fragments.single() is QrFragment)
        // The movies tab is a feed of the config's movie carousels.
        val movies = choose(home, "movie") as FeedFragment
        val hub = movies.childFragmentManager.fragments.filterIsInstance<HubFragment>().single()
        // Waits for the hub's adapter to hold a first row that is a ListRow; its header carries
        // the movies carousel's title.
        val row = until { hub.adapter?.takeIf { it.size() > 0 }?.get(0) as? ListRow }
        assertEquals("Películas", row.headerItem.name)
        // Its hero slider comes from the movies' own slider group: the rows show, not the error.
        val screen = SliderBinding.bind(movies.requireView())
        // Waits for the slider to become visible; the error view must then be hidden.
        until { screen.slider.takeIf { it.isVisible } }
        assertFalse(screen.screenError.isVisible)
        assertTrue(choose(home, "feed") is FeedFragment)

        // The profile is the first UserComponent in the menu's tree that has a click listener,
        // polled until one appears.
        val profile = until { views(home.findViewById(R.id.menu)).filterIsInstance<UserComponent>().firstOrNull { it.hasOnClickListeners() } }
        profile.performClick()
        val sessions = shadowOf(home).nextStartedActivity
        assertEquals(SessionsActivity::class.java.name, sessions.component?.className)
    }

    @Test
    fun backWithTheMenuOpenAsksToExitAndOnlyAcceptClosesHome() {
        val home = home()
        val menu = home.findViewById<MenuComponent>(R.id.menu)
        // Cancel runs first so that Home is still open for the accept round; each pair is a result
        // code and the button expected to give it.
        listOf(11 to R.id.dual_button_secondary, 10 to R.id.dual_button_primary).forEach { (code, answer) ->
            menu.showMenu()
            shadowOf(Looper.getMainLooper()).idle()
            // True means Home consumed back; the exit screen it starts for a result is checked
            // next.
            assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
            val asked = shadowOf(home).nextStartedActivityForResult
            assertEquals(ExitActivity::class.java.name, asked.intent.component?.className)

            val exit = Robolectric.buildActivity(ExitActivity::class.java, asked.intent).setup().get()
            // The click goes to the Button inside the MPlayButtonComponent, which must finish the
            // exit screen with the pair's code.
            exit.findViewById<MPlayButtonComponent>(answer).findViewById<Button>(R.id.button_text_button).performClick()
            assertTrue(exit.isFinishing)
            assertEquals(code, shadowOf(exit).resultCode)

            // Hands the exit screen's code back to Home; Home finishes only for 10, the accept
            // code.
            shadowOf(home).receiveResult(asked.intent, code, null)
            assertEquals(code == 10, home.isFinishing)
        }
    }
}
