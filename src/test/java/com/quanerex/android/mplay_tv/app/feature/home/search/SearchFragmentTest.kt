package com.quanerex.android.mplay_tv.app.feature.home.search

import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.VerticalGridPresenter
import androidx.test.platform.app.InstrumentationRegistry
import app.config.data.ConfigDatabaseProvider
import app.config2.ConfigEntity
import app.config3.SiteConfig
import app.grid.PosterGridFragment
import app.poster.PosterPresenter2
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.mplay_tv.app.feature.home.search.ui.SearchFragment
import com.quanerex.android.mplay_tv.app.uicomponents.component.key.KeyComponent
import com.quanerex.android.mplay_tv.app.uicomponents.fragment.keyboard.CustomKeyboardFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import mplay.search.SearchContent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import stubs.IntakeStub
import stubs.TvApiStub
import java.time.Duration

/**
 * Home's search tab in a host activity, against the TV API's stand-in: the keyboard's letters
 * make the query, and each answer's results replace the grid's (each word its own); a query
 * nothing matches leaves the grid empty under the "similar titles" title.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp-land-television")
class SearchFragmentTest {
    private lateinit var stub: TvApiStub
    private lateinit var intake: IntakeStub

    @Before
    fun setUp() {
        // A TV: no touch mode, so D-pad focus behaves as on the device.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        stub = TvApiStub.start()
        System.setProperty("mplay.api.url", stub.baseUrl())
        // The data pipelines send their metrics before the screen shows them: to the intake's stand-in.
        intake = IntakeStub.start()
        System.setProperty("metrics.api.url", intake.baseUrl() + "api/v1/series")
        val dao = ConfigDatabaseProvider().provideDatabase(RuntimeEnvironment.getApplication()).configDao()
        runBlocking(Dispatchers.IO) { dao.save(ConfigEntity(site = "MLA", urlSuggestions = "/suggestions/mplay/mla")) }
        SiteConfig.defaultSiteId = "MLA"
    }

    @After
    fun tearDown() {
        stub.close()
        System.clearProperty("mplay.api.url")
        System.clearProperty("metrics.api.url")
        intake.close()
    }

    private fun open(): SearchFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = SearchFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    /**
     * Presses the keyboard's keys (a letter, or "action-space" / "action-backspace"), then waits
     * until the results grid shows what [done] accepts (10 s at most) and returns their ids.
     */
    private fun type(fragment: SearchFragment, keys: List<String>, done: (List<String>) -> Boolean): List<String> {
        val keyboard = fragment.childFragmentManager.fragments.filterIsInstance<CustomKeyboardFragment>().single()
        // Each key is focused, then selected, as the remote does.
        keys.forEach { key ->
            keyboard.binding!!.grid.findViewWithTag<KeyComponent>(key).findViewById<Button>(R.id.card_action_button).run {
                requestFocus()
                performClick()
            }
        }
        // The query goes out once typing has paused for a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        val results = fragment.childFragmentManager.fragments.filterIsInstance<PosterGridFragment>().single()
        val deadline = System.currentTimeMillis() + 10_000
        var shown: List<String> = emptyList()
        while (System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
            val adapter = results.adapter
            shown = (0 until (adapter?.size() ?: 0)).map { (adapter?.get(it) as SearchContent).id }
            if (done(shown)) break
        }
        return shown
    }

    private fun letters(text: String) = text.map { if (it == ' ') "action-space" else it.toString() }

    private fun erase(count: Int) = List(count) { "action-backspace" }

    private fun title(fragment: SearchFragment): String =
        fragment.requireView().findViewById<TextView>(R.id.screen_error_title).text.toString()

    @Test
    fun eachQueryShowsItsOwnMatchingContents() {
        val fragment = open()
        val featured = listOf("mla-featured-1", "mla-featured-2", "mla-featured-3", "mla-featured-4")
        assertEquals(featured, type(fragment, letters("dest")) { it.isNotEmpty() })
        assertEquals("Resultados para «dest»", title(fragment))
        // Another word, another answer with fewer contents: the one show of the genre.
        assertEquals(listOf("mla-trending-2"), type(fragment, erase(4) + letters("suspenso")) { it != featured })
        // A live channel is found by its name, with the poster of the programme on air.
        assertEquals(listOf("mla-live-1"), type(fragment, erase(8) + letters("canal vivo")) { it == listOf("mla-live-1") })
    }

    @Test
    fun aQueryWithoutMatchesShowsTheSimilarTitlesStateAndNoResults() {
        val fragment = open()
        assertTrue(type(fragment, letters("tend")) { it.isNotEmpty() }.isNotEmpty())
        // "tendzzz" matches nothing: the earlier results go, under the "similar titles" title.
        assertEquals(emptyList<String>(), type(fragment, letters("zzz")) { it.isEmpty() && title(fragment) == "Títulos similares a «tendzzz»" })
        assertEquals("Títulos similares a «tendzzz»", title(fragment))
    }

    @Test
    fun theResultsGridComesBackWithItsColumnsWhenTheActivityIsRecreated() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, PosterGridFragment(PosterPresenter2(), 3)).commitNow()
        // As on a configuration change: the system builds the grid again from its saved state.
        controller.recreate()
        val grid = controller.get().supportFragmentManager.fragments.filterIsInstance<PosterGridFragment>().single()
        assertEquals(3, (grid.gridPresenter as VerticalGridPresenter).numberOfColumns)
    }
}
