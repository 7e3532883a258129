/*
 * Each test starts new TvApiStub and IntakeStub servers, fetches the site config from the stub
 * through ConfigRemoteImpl and opens HomeActivity with it. The tests then walk the real view tree.
 * Three helpers support this: one polls with the main looper idled until a value appears, one
 * flattens a view's subtree, and one pops Home's next started intent. The tests cover three
 * things: the feed's rows and where its clicks lead, the live badges after D-pad moves under a
 * landscape TV config, and a row update that inserts an item before the selected poster while
 * keeping that poster selected.
 */
package com.quanerex.android.mplay_tv.app.feature.home

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import androidx.leanback.widget.ListRow
import app.config3.SiteConfig
import app.grid.HubFragment
import app.network3.RetrofitBuilder
import carousel.Carousel
import carousel.CarouselContent
import com.quanerex.android.mplay_tv.app.common.config.data.remote.ConfigRemoteImpl
import com.quanerex.android.mplay_tv.app.feature.home.feed.ui.FeedFragment
import com.quanerex.android.mplay_tv.app.feature.player.PlayerActivity
import com.quanerex.android.mplay_tv.app.feature.sessions.SessionsActivity
import com.quanerex.android.mplay_tv.app.feature.vcp.VCPActivity
import com.quanerex.android.mplay_tv.app.uicomponents.component.badge.BadgeComponent
import com.quanerex.android.mplay_tv.app.uicomponents.component.banner.LoginBannerComponent
import com.quanerex.android.mplay_tv.app.uicomponents.groupcomponent.SliderComponent
import device.DeviceInfo
import kotlinx.coroutines.runBlocking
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
import settings.SettingsApi
import stubs.IntakeStub
import stubs.TvApiStub

/**
 * Home's feed item as HomeActivity shows it: FeedFragment with the hero and the carousels of the
 * site's config from the TV API (its stand-in); choosing a poster opens its detail, the hero's
 * play (up from the first row) opens the player with its content, the login banner opens Sessions.
 */
@RunWith(RobolectricTestRunner::class)
class HomeFeedTest {
    /**
     * These are started and closed around each test rather than once for the class.
     */
    private lateinit var stub: TvApiStub
    private lateinit var intake: IntakeStub

    @Before
    fun setUp() {
        stub = TvApiStub.start()
        System.setProperty("mplay.api.url", stub.baseUrl())
        intake = IntakeStub.start()
        System.setProperty("metrics.api.url", intake.baseUrl() + "api/v1/series")
        // Set after the urls and before openHome fetches the config.
        SiteConfig.defaultSiteId = "MLA"
    }

    @After
    fun tearDown() {
        stub.close()
        // The properties are cleared so nothing outside this class reaches servers that are
        // already closed.
        System.clearProperty("mplay.api.url")
        System.clearProperty("metrics.api.url")
        intake.close()
    }

    /**
     * Polls find() for up to 10 s. It idles the main looper before each try, so posted UI work and
     * results delivered to the main thread get handled. It returns the first non-null value and
     * throws on timeout instead of returning null.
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
     * Walks the tree depth first: the view itself, then each child's subtree in child order. A
     * view that isn't a ViewGroup yields only itself.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } }.orEmpty())

    /**
     * Pops the oldest intent Home started that hasn't been read yet. If Home started nothing, the
     * platform null fails at this non-null return type.
     */
    private fun started(home: HomeActivity): Intent = shadowOf(home).nextStartedActivity

    /** Home, opened with the site's config from the TV API's stand-in. */
    private fun openHome(): HomeActivity {
        // Built like the app's client, with DeviceInfo.current(), but pointed at TvApiStub's url.
        val api = RetrofitBuilder.newBuilder(stub.baseUrl()).withDeviceInfo(DeviceInfo.current()).create(SettingsApi::class.java)
        // The config is fetched, blocking, before the activity is built, so it can travel in the
        // intent.
        val config = runBlocking { ConfigRemoteImpl(api).getConfig() }
        // setup() takes Home through create, start and resume before the fragments are looked up.
        return Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.createIntent(RuntimeEnvironment.getApplication(), config)).setup().get()
    }

    @Test
    fun feedShowsTheHeroAndRowsAndItsChoicesHandOnToDetailPlayerAndSessions() {
        val home = openHome()

        // single fails unless Home holds exactly one FeedFragment.
        val feed = home.supportFragmentManager.fragments.filterIsInstance<FeedFragment>().single()
        val hub = feed.childFragmentManager.fragments.filterIsInstance<HubFragment>().single()
        // The featured carousel has fewer than ten items and is dropped; trending and the banner show.
        val rows = until { hub.adapter?.takeIf { it.size() >= 2 } }
        val trending = rows.get(0) as ListRow
        assertEquals("Tendencias", trending.headerItem.name)
        // The row's first item is the first trending content.
        assertEquals("mla-trending-1", (trending.adapter.get(0) as CarouselContent).contentId)

        // The row's item view may not be bound yet. The first clickable view with a click listener
        // in its subtree is taken as the poster.
        val poster = until { hub.verticalGridView.findViewHolderForAdapterPosition(0)?.itemView?.let { views(it) }?.firstOrNull { it.isClickable && it.hasOnClickListeners() } }
        poster.performClick()
        val detail = started(home)
        assertEquals(VCPActivity::class.java.name, detail.component?.className)
        // The detail intent carries the content's id under content-id.
        assertEquals("mla-trending-1", detail.getStringExtra("content-id"))

        // The row's first poster has the focus and the hero above shows it; up brings back the
        // hero's own content (one of the main slider's) with its play button.
        val slider = views(feed.requireView()).filterIsInstance<SliderComponent>().single()
        // Waits for the hero to show the focused poster's title, Tendencias 1.
        until { views(slider).firstOrNull { (it as? TextView)?.text == "Tendencias 1" } }
        // onKeyDown returning true shows that Home handled the UP key.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP)))
        // Which featured item the hero shows isn't fixed, so its number is read from the title and
        // used in the expected movieId: a title of Destacados 3 expects mla-featured-3.
        val hero = until { views(slider).filterIsInstance<TextView>().firstOrNull { it.text.startsWith("Destacados ") } }.text.removePrefix("Destacados ")
        // binding!! fails if the slider has no binding; the first Button inside its primary button
        // is the play button.
        val play = views(slider.binding!!.primaryButton).filterIsInstance<Button>().first()
        // isShown is true only if the button and every one of its ancestors are visible.
        assertTrue(play.isShown)
        play.performClick()
        val player = started(home)
        assertEquals(PlayerActivity::class.java.name, player.component?.className)
        assertEquals("mla-featured-$hero", player.getStringExtra("movieId"))

        // The login banner is searched for inside the hub's own view tree.
        val banner = until { views(hub.requireView()).filterIsInstance<LoginBannerComponent>().firstOrNull() }
        views(banner).filterIsInstance<Button>().first().performClick()
        val sessions = started(home)
        assertEquals(SessionsActivity::class.java.name, sessions.component?.className)
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
    fun aLiveEventShowsItsLiveAndTimeBadgesOnTheHeroAndItsPoster() {
        // Touch mode is turned off so D-pad keys move focus between views, as on a TV.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val home = openHome()
        val feed = home.supportFragmentManager.fragments.filterIsInstance<FeedFragment>().single()
        val slider = views(feed.requireView()).filterIsInstance<SliderComponent>().single()
        until { views(slider).firstOrNull { (it as? TextView)?.text == "Tendencias 1" } }
        // Right along Tendencias, as the D-pad moves the focus, to its last poster: the live event.
        repeat(12) {
            // Each step offers the key to the window first. If nothing handles it, the focused
            // view's right-hand neighbour is looked up and focused directly.
            val focused = home.window.decorView.findFocus()
            if (!home.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))) focused.focusSearch(View.FOCUS_RIGHT)?.requestFocus()
            shadowOf(Looper.getMainLooper()).idle()
        }
        until { views(slider).firstOrNull { (it as? TextView)?.text == "Final del torneo" } }
        // Each badge becomes the comma-joined text of its TextViews, in tree order.
        val badges = views(slider).filterIsInstance<BadgeComponent>().map { b -> views(b).filterIsInstance<TextView>().joinToString { it.text } }
        assertEquals("EN VIVO", badges.first())
        // The second badge is a time range such as 20:00 | 22:00. The list itself is the failure
        // message.
        assertTrue(badges.toString(), badges.size == 2 && Regex("\\d\\d:\\d\\d \\| \\d\\d:\\d\\d").matches(badges[1]))
        val poster = home.window.decorView.findFocus()
        // Only visible badges on the focused poster count: it shows the live badge but not the
        // time range.
        assertEquals(listOf("EN VIVO"), views(poster).filterIsInstance<BadgeComponent>().filter { it.isShown }.map { b -> views(b).filterIsInstance<TextView>().joinToString { it.text } })
    }

    @Test
    fun aRowUpdatedWithAnItemWithoutIdBeforeTheSelectedPosterKeepsThatPosterSelected() {
        val home = openHome()
        val feed = home.supportFragmentManager.fragments.filterIsInstance<FeedFragment>().single()
        val hub = feed.childFragmentManager.fragments.filterIsInstance<HubFragment>().single()
        val trending = until { hub.adapter?.takeIf { it.size() >= 2 } }.get(0) as ListRow
        // Reads the row's selected item from the hub's saved state; it is null until something is
        // selected.
        fun selected() = hub.saveState().lastSelectedItem as? CarouselContent
        until { selected() }
        // Tendencias' third poster is selected.
        hub.scrollToPosition(2)
        // Index 2 is the third poster, so the wait is for mla-trending-3.
        until { selected()?.takeIf { it.contentId == "mla-trending-3" } }
        // Tendencias comes again with an item without id first, which shows no poster.
        val contents = (0 until trending.adapter.size()).map { trending.adapter.get(it) as CarouselContent }.filter { it.id != "fake_id" }
        // The rebuilt carousel keeps the row's type, title, id and first saved position, and puts
        // a copy of the first item with an empty id and a null contentId in front.
        val updated = Carousel(
            type = contents.first().carouselType,
            title = trending.headerItem.name,
            content = listOf(contents.first().copy(id = "", contentId = null)) + contents,
            id = contents.first().carouselId.orEmpty(),
            position = hub.saveState().carouselPositions.first() as Int,
        )
        // The rebuilt carousel is pushed into the existing row.
        hub.updateCarouselRow(updated, 2, null)
        // Ten rounds of idling with 20 ms sleeps let the update settle. No condition is polled,
        // because the selection has to stay the same rather than change.
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals("mla-trending-3", selected()?.contentId)
    }
}
