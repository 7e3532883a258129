package com.quanerex.android.mplay_tv.app.feature.home.search

import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.config.data.ConfigDatabaseProvider
import app.config2.ConfigEntity
import app.config3.SiteConfig
import app.grid.PosterGridFragment
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.mplay_tv.app.feature.home.search.ui.SearchFragment
import com.quanerex.android.mplay_tv.app.uicomponents.component.key.KeyComponent
import com.quanerex.android.mplay_tv.app.uicomponents.fragment.keyboard.CustomKeyboardFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import mplay.search.SearchContent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.IntakeStub
import stubs.TvApiStub
import java.time.Duration

/**
 * Home's search tab in a host activity, against the TV API's stand-in: the keyboard's letters
 * make the query, and its results fill the grid (each word its own); a query nothing matches
 * leaves the grid empty under the "similar titles" title.
 */
@RunWith(RobolectricTestRunner::class)
class SearchFragmentTest {
    private lateinit var stub: TvApiStub
    private lateinit var intake: IntakeStub

    @Before
    fun setUp() {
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

    private fun search(query: String): Pair<SearchFragment, List<Any?>> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = SearchFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val keyboard = fragment.childFragmentManager.fragments.filterIsInstance<CustomKeyboardFragment>().single()
        val grid = keyboard.binding!!.grid
        query.forEach { letter ->
            grid.findViewWithTag<KeyComponent>(letter.toString()).findViewById<Button>(R.id.card_action_button).performClick()
        }
        // The query goes out once typing has paused for a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        val results = fragment.childFragmentManager.fragments.filterIsInstance<PosterGridFragment>().single()
        val deadline = System.currentTimeMillis() + 10_000
        var shown: List<Any?> = emptyList()
        while (System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
            val adapter = results.adapter
            shown = (0 until (adapter?.size() ?: 0)).map { adapter?.get(it) }
            // A query without matches is read once its answer had time to arrive: an earlier
            // search's late answer may show first.
            if (if (query == "zzz") System.currentTimeMillis() > deadline - 7_000 else shown.isNotEmpty()) break
        }
        return fragment to shown
    }

    private fun title(fragment: SearchFragment): String =
        fragment.requireView().findViewById<TextView>(R.id.screen_error_title).text.toString()

    @Test
    fun eachQueryShowsItsOwnMatchingContents() {
        val (fragment, shown) = search("dest")
        assertEquals(listOf("mla-featured-1", "mla-featured-2", "mla-featured-3", "mla-featured-4"), shown.map { (it as SearchContent).id })
        assertEquals("Resultados para «dest»", title(fragment))
        // Another word, another answer: the one show of the genre.
        assertEquals(listOf("mla-trending-2"), search("suspenso").second.map { (it as SearchContent).id })
    }

    @Test
    fun aQueryWithoutMatchesShowsTheSimilarTitlesStateAndNoResults() {
        val (fragment, shown) = search("zzz")
        assertEquals(emptyList<Any?>(), shown)
        assertEquals("Títulos similares a «zzz»", title(fragment))
    }
}
