/*
 * Drives VCPActivity through deep links under Robolectric with a TV screen configuration, against
 * a TvApiStub and an IntakeStub started once for the whole class. It reads what the screen shows
 * by walking the visible view tree. Most tests open the activity with open, then poll with
 * waitForTexts, which idles the main looper and collects the visible texts again until a predicate
 * holds or ten seconds pass. setUp runs before every test to turn touch mode off, start both lazy
 * servers, report an internet-capable network and make Home the task's base activity; one test
 * empties the task list and calls setUp again to restore it. Buttons are reached through grid,
 * which finds the leanback grid inside a ButtonListFragment.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.BaseGridView
import androidx.test.platform.app.InstrumentationRegistry
import app.tv.buttonlist.ButtonListFragment
import com.quanerex.android.mplay_tv.app.feature.home.HomeActivity
import com.quanerex.android.mplay_tv.app.feature.player.PlayerActivity
import com.quanerex.android.mplay_tv.app.feature.player.ui.PlayerFragment
import com.quanerex.android.mplay_tv.app.feature.splash.SplashActivity
import com.quanerex.android.mplay_tv.app.feature.vcp.ui.contentdetail.ContentDetailFragment
import com.quanerex.android.mplay_tv.app.feature.vcp.ui.relatedcontent.RelatedContentFragment
import app.resources.LayoutIds
import auth2.AuthStorageProvider
import org.junit.AfterClass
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
import org.robolectric.shadows.ShadowAppTask
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.IntakeStub
import stubs.TvApiStub

/**
 * The content detail opened by its link (mplay-tv://vcp/{id}) while Home runs: it shows the
 * content's title and description from the TV API (its stand-in), and its related contents.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp-land-television")
class VcpActivityTest {
    companion object {
        /**
         * The detail's restriction message; the adult/kid test looks for it to tell a refused
         * detail from one that offers Reproducir.
         */
        private const val RESTRICTED = "Este contenido no es apto para tu perfil."
        // One stand-in for the class: the app reads mplay.api.url once per run.
        private val stub: TvApiStub by lazy { TvApiStub.start().also { System.setProperty("mplay.api.url", it.baseUrl()) } }
        // Each load sends its metrics before the screen shows it: to the metrics intake's stand-in.
        private val intake: IntakeStub by lazy { IntakeStub.start().also { System.setProperty("metrics.api.url", it.baseUrl() + "api/v1/series") } }

        /**
         * Runs once after every test of the class. setUp has already read both lazy servers, so
         * this closes the instances the tests used.
         */
        @JvmStatic
        @AfterClass
        fun closeStub() {
            stub.close()
            intake.close()
            System.clearProperty("metrics.api.url")
        }
    }

    @Before
    fun setUp() {
        // A TV: no touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        // Reading baseUrl forces each lazy server to start and set its system property before any
        // activity reads the URLs.
        stub.baseUrl()
        intake.baseUrl()
        val context = RuntimeEnvironment.getApplication()
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        // Gives the active network the internet capability, so code checking connectivity through
        // ConnectivityManager finds the device online.
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // Home is the task's base activity, so the detail opens without going through Splash.
        val home = ShadowAppTask.newInstance()
        // The task's base activity is what tells the app Home is running.
        shadowOf(home).setTaskInfo(ActivityManager.RecentTaskInfo().apply {
            baseActivity = ComponentName(context, HomeActivity::class.java)
        })
        // setAppTasks replaces the whole list; the splash test empties it to run without Home,
        // then calls setUp to put this list back.
        shadowOf(context.getSystemService(ActivityManager::class.java)).setAppTasks(listOf(home))
    }

    @Test
    fun detailLinkShowsTheContentFromTheTvApi() {
        val activity = open("mplay-tv://vcp/mla-trending-2")
        // The wait stops as soon as the title shows. The detail line is then checked on that same
        // snapshot, so a line that arrives after the title counts as missing.
        val texts = waitForTexts(activity.window.decorView) { it.contains("Tendencias 2") }
        assertTrue(texts.toString(), texts.contains("Tendencias 2"))
        assertTrue(texts.toString(), texts.any { it.contains("drama, suspenso | 2022 | 2 temporadas") })
    }

    @Test
    fun relatedContentsListTheContentsRelatedToIt() {
        val activity = open("mplay-tv://vcp/mla-trending-2")
        waitForTexts(activity.window.decorView) { it.contains("Tendencias 2") }
        // The related list is shown by replacing the container's fragment directly rather than
        // through a button. commitNow applies it at once, so the next wait already sees the new
        // view tree.
        activity.supportFragmentManager.beginTransaction()
            .replace(LayoutIds.fragmentContainer, RelatedContentFragment.newInstance("mla-trending-2", "Tendencias 2", "SHOW", null, null))
            .commitNow()
        // startsWith, so a text that begins with the related title and continues with more still
        // matches.
        val texts = waitForTexts(activity.window.decorView) { t -> t.any { it.startsWith("Tendencias 4") } }
        assertTrue(texts.toString(), texts.any { it.startsWith("Tendencias 4") })
    }

    @Test
    fun playInTheDetailOpensThePlayer() {
        val activity = open("mplay-tv://vcp/mla-movies-1")
        waitForTexts(activity.window.decorView) { it.contains("Películas 1") }
        // single() fails the test if the activity holds no ContentDetailFragment or more than one;
        // the same holds for the button list inside it.
        val detail = activity.supportFragmentManager.fragments.filterIsInstance<ContentDetailFragment>().single()
        val buttons = detail.childFragmentManager.fragments.filterIsInstance<ButtonListFragment>().single()
        // The first button of the detail is play.
        grid(buttons.requireView())!!.getChildAt(0).performClick()
        // One idle runs the work the click posted, so the started intent is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, started?.component?.className)
        assertEquals("mla-movies-1", started.getStringExtra("movieId"))
    }

    @Test
    fun aDetailOpenedWithStartPlaybackStartsItsPlayer() {
        // As the TV's home-screen programmes open it.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("mplay-tv://vcp/mla-movies-1")).putExtra("android.intent.extra.START_PLAYBACK", true)
        // Built directly rather than through open, because open only passes the link and not the
        // extra.
        val activity = Robolectric.buildActivity(VCPActivity::class.java, link).setup().get()
        val end = System.currentTimeMillis() + 10_000
        var started: Intent? = null
        while (started == null && System.currentTimeMillis() < end) {
            // idleFor moves the looper's clock 100 ms each round, so work the activity posts with
            // a delay also comes due; a plain idle runs only what is already due.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            started = shadowOf(activity).nextStartedActivity
            Thread.sleep(50)
        }
        // Comparing one pair checks the started class and its movieId together and shows both in
        // the failure message.
        assertEquals(PlayerActivity::class.java.name to "mla-movies-1", started?.component?.className to started?.getStringExtra("movieId"))
    }

    @Test
    fun playOfAShowNeverWatchedOpensThePlayerOnItsFirstEpisode() {
        val activity = open("mplay-tv://vcp/mla-trending-2")
        waitForTexts(activity.window.decorView) { it.contains("Tendencias 2") }
        val detail = activity.supportFragmentManager.fragments.filterIsInstance<ContentDetailFragment>().single()
        val buttons = detail.childFragmentManager.fragments.filterIsInstance<ButtonListFragment>().single()
        grid(buttons.requireView())!!.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The link names the show, but the player is expected to get the first episode of its
        // first season, mla-trending-2-s1e1.
        assertEquals("mla-trending-2-s1e1", shadowOf(activity).nextStartedActivity?.getStringExtra("movieId"))
    }

    @Test
    fun anAdultOpensAnAdultsContentThatAKidIsRefused() {
        // The token store is obtained through AuthStorageProvider for the application, so the
        // tokens set here are the ones the next opened activity reads.
        val tokens = AuthStorageProvider().getTokenStore(RuntimeEnvironment.getApplication())
        fun detailAs(token: String): List<String> {
            tokens.setAccessToken(token)
            tokens.setRefreshToken("refresh-$token")
            tokens.setHeaderToken(true)
            val activity = open("mplay-tv://vcp/mla-restricted-1")
            // Waits for either outcome, so the assertions below tell which one the detail reached
            // instead of timing out on the wrong one.
            return waitForTexts(activity.window.decorView) { it.contains("Reproducir") || it.contains(RESTRICTED) }
        }
        try {
            // Each call sets its tokens and opens a new activity; the kid run overwrites the
            // adult's tokens.
            val adult = detailAs("stub-access-token")
            assertTrue(adult.toString(), adult.contains("Reproducir") && !adult.contains(RESTRICTED))
            // The kid's account allows up to 14: the 18-rated content is restricted by age.
            val kid = detailAs("stub-kid-token")
            assertTrue(kid.toString(), kid.contains(RESTRICTED) && !kid.contains("Reproducir"))
        } finally {
            // Clearing in finally keeps this session from reaching later tests, even when an
            // assertion fails.
            tokens.clearTokens()
        }
    }

    @Test
    fun episodesOfAShowListItsOwnSeasonsAndEpisodes() = assertEpisodesListTheShows("mla-trending-2")

    @Test
    fun episodesOfAnEpisodeListItsShowsSeasonsAndEpisodes() = assertEpisodesListTheShows("mla-trending-2-s1e2")

    /**
     * Shared by both episode tests: whether the link names the show or one of its episodes, the
     * detail's title is the show's, Tendencias 2, and the show's seasons are listed.
     */
    private fun assertEpisodesListTheShows(id: String) {
        val activity = open("mplay-tv://vcp/$id")
        waitForTexts(activity.window.decorView) { it.contains("Tendencias 2") }
        val detail = activity.supportFragmentManager.fragments.filterIsInstance<ContentDetailFragment>().single()
        val buttons = detail.childFragmentManager.fragments.filterIsInstance<ButtonListFragment>().single()
        val list = grid(buttons.requireView())!!
        // The episodes button is the first whose texts contain the substring pisodio, which
        // matches both Episodio and episodio; first throws if no button has it.
        val episodes = (0 until list.childCount).map { list.getChildAt(it) }
            .first { v -> mutableListOf<String>().also { collect(v, it) }.any { it.contains("pisodio") } }
        episodes.performClick()
        // The first season's episodes load once its button has held the focus for the screen's 500 ms.
        var texts = emptyList<String>()
        val end = System.currentTimeMillis() + 10_000
        // Polls until the second season's episode name appears, then checks both seasons and both
        // episode names on that same snapshot.
        while (!texts.any { it.contains("El regreso") } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            texts = mutableListOf<String>().also { collect(activity.window.decorView, it) }
            Thread.sleep(50)
        }
        assertTrue(texts.toString(), texts.containsAll(listOf("Temporada 1", "Temporada 2")))
        assertTrue(texts.toString(), texts.any { it.contains("El comienzo") } && texts.any { it.contains("El regreso") })
        // Back returns to the detail.
        assertBackReturnsToTheDetail(activity, "Tendencias 2")
    }

    @Test
    fun aLiveChannelsScheduleListsItsProgrammes() {
        val activity = open("mplay-tv://vcp/mla-live-1")
        // The detail shows the programme on air now, by its name or its show's (the schedule's
        // times are milliseconds).
        val programmes = listOf("Noticias de la mañana", "Deportes", "Cine de la tarde", "Noticias de la noche")
        val onAir = waitForTexts(activity.window.decorView) { it.contains("EN VIVO") }
        // The EN VIVO check needs a text that is exactly EN VIVO; the programme check accepts an
        // exact match from either list of names.
        assertTrue(onAir.toString(), onAir.contains("EN VIVO") && onAir.any { it in programmes + listOf("Noticiero", "Resumen deportivo") })
        val detail = activity.supportFragmentManager.fragments.filterIsInstance<ContentDetailFragment>().single()
        val buttons = detail.childFragmentManager.fragments.filterIsInstance<ButtonListFragment>().single()
        // The schedule button is the first whose texts include Programación exactly; first throws
        // if none does.
        val list = grid(buttons.requireView())!!
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { v -> mutableListOf<String>().also { collect(v, it) }.contains("Programación") }.performClick()
        // The schedule lists the channel's programmes (the stand-in's, from now on).
        var texts = emptyList<String>()
        val end = System.currentTimeMillis() + 10_000
        while (!texts.any { t -> programmes.any { t.contains(it) } } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            texts = mutableListOf<String>().also { collect(activity.window.decorView, it) }
            Thread.sleep(50)
        }
        assertTrue(texts.toString(), texts.any { t -> programmes.any { t.contains(it) } })
        // After back, the detail is recognised by its Programación button text rather than by the
        // channel's title.
        assertBackReturnsToTheDetail(activity, "Programación")
    }

    private fun assertBackReturnsToTheDetail(activity: VCPActivity, text: String) {
        // Back goes through the dispatcher, so registered callbacks such as the fragment back
        // stack handle it. One idle applies it before the container's fragment is checked.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        val shown = activity.supportFragmentManager.findFragmentById(LayoutIds.fragmentContainer)
        assertTrue(shown.toString(), shown is ContentDetailFragment)
        val texts = waitForTexts(activity.window.decorView) { it.contains(text) }
        assertTrue(texts.toString(), texts.contains(text))
    }

    @Test
    fun aMissingContentShowsTheContentError() {
        val activity = open("mplay-tv://vcp/mla-no-such-content")
        val detail = activity.supportFragmentManager.fragments.filterIsInstance<ContentDetailFragment>().single()
        // Binds the error layout to the detail's root view to reach errorScreen; this loop waits
        // only for that view's visibility, not for any text.
        val error = app.ui.binding.ErrorLoaderBinding.bind(detail.requireView()).errorScreen
        val end = System.currentTimeMillis() + 10_000
        while (error.visibility != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals(View.VISIBLE, error.visibility)
    }

    @Test
    fun playerLinkWithoutHomeGoesThroughSplashThenOpensThePlayerOnItsContent() {
        val context = RuntimeEnvironment.getApplication()
        // An empty task list removes Home as the base activity that setUp set.
        shadowOf(context.getSystemService(ActivityManager::class.java)).setAppTasks(emptyList())
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("mplay-tv://player?contentId=mla-movies-1&contentType=MOVIE"))
        val player = Robolectric.buildActivity(PlayerActivity::class.java, link).setup().get()
        // Home isn't running: the player asks the splash for a result first, and shows nothing yet.
        val splash = shadowOf(player).nextStartedActivityForResult
        assertEquals(SplashActivity::class.java.name, splash.intent.component?.className)
        assertTrue(player.supportFragmentManager.fragments.isEmpty())
        // The splash answers OK: Home, the content's detail, then the player's own link again.
        shadowOf(player).receiveResult(splash.intent, android.app.Activity.RESULT_OK, null)
        // (Robolectric hands the started intents back last first; the splash is the first of them.)
        val started = generateSequence { shadowOf(player).nextStartedActivity }.toList().reversed().drop(1)
        assertEquals(listOf(HomeActivity::class.java.name, VCPActivity::class.java.name, PlayerActivity::class.java.name),
            started.map { it.component?.className ?: PlayerActivity::class.java.name })
        // The detail's intent carries the id under content-id; the player fragment reads it under
        // arg_contentId.
        assertEquals("mla-movies-1", started[1].getStringExtra("content-id"))
        assertTrue(player.isFinishing)
        // With Home running, the link opens the player on the content.
        setUp()
        // started[2] is the link the player sent again, so this opens the player just as the
        // splash flow ends.
        val again = Robolectric.buildActivity(PlayerActivity::class.java, started[2]).setup().get()
        val fragment = again.supportFragmentManager.fragments.filterIsInstance<PlayerFragment>().single()
        assertEquals("mla-movies-1", fragment.requireArguments().getString("arg_contentId"))
    }

    /**
     * Depth-first search in child order for the first BaseGridView. It returns null when the tree
     * has none, and the callers' !! turns that into a failure.
     */
    private fun grid(view: View): BaseGridView? =
        view as? BaseGridView ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { grid(g.getChildAt(it)) } }

    private fun open(link: String): VCPActivity =
        Robolectric.buildActivity(VCPActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()

    /**
     * Returns the last snapshot even when done never held, so callers can assert on it and print
     * it. The first round always runs, since the deadline lies ten seconds ahead.
     */
    private fun waitForTexts(root: View, done: (List<String>) -> Boolean): List<String> {
        val end = System.currentTimeMillis() + 10_000
        var texts = emptyList<String>()
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            texts = mutableListOf<String>().also { collect(root, it) }
            if (done(texts)) break
            Thread.sleep(50)
        }
        return texts
    }

    private fun collect(view: View, out: MutableList<String>) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so hidden screens
        // add no text; empty text views add nothing either.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) out += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }
}
