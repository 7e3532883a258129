/*
 * Runs TabBarRefreshActivity from a deep link against a local TV API reached through the
 * tabbar.api.url property. refresh pumps the main looper until the activity finishes, then returns
 * the intent it started. fetches reads the API's record of tab bar content requests. One test lets
 * the refresh fetch; the other turns it off through shared preferences and expects no request and
 * the same reopen link.
 */
package com.quanerex.android.navigation_manager.tabbar.refresh

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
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
import stubs.TvApiStub
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TabBarRefreshActivityTest {

    private lateinit var api: TvApiStub

    @Before
    fun startApi() {
        api = TvApiStub.start()
        // The "/mpmobile/" suffix makes the fetched path match the one fetches asks the API about.
        System.setProperty("tabbar.api.url", api.baseUrl() + "/mpmobile/")
    }

    @After
    fun stopApi() {
        System.clearProperty("tabbar.api.url")
        api.close()
    }

    /**
     * Returns the JSON list of recorded requests to the tab bar content path. It reads "[]" when
     * there were none.
     */
    private fun fetches(): String = URL(api.baseUrl() + "/__requests?path=/mpmobile/sections-navigation/tabbar/content").readText()

    /** Runs the refresh screen from its link until it finishes; gives the intent it started. */
    private fun refresh(link: String): Intent {
        val controller = Robolectric.buildActivity(
            TabBarRefreshActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))
        ).setup()
        val activity = controller.get()
        val end = System.currentTimeMillis() + 60_000
        // Advances the main looper in 100 ms steps and sleeps 50 ms of real time so background
        // work can progress, for at most 60 s.
        while (System.currentTimeMillis() < end && !activity.isFinishing) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        assertTrue("the refresh screen did not finish", activity.isFinishing)
        // Null if the activity finished without starting anything. The tests then dereference it.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun theRefreshFetchesTheTabBarThenReopensItWithTheCallback() {
        val reopen = refresh("exampleapp://tabbar_refresh?callback=mplay-tv://search")

        assertTrue(fetches(), fetches().contains("\"method\":\"GET\""))
        val link = reopen.data!!
        assertEquals("tabbar_recreate", link.host)
        assertEquals("mplay-tv://search", link.getQueryParameter("callback"))
        assertEquals("true", link.getQueryParameter("from_refresh"))
        // Both flags together reopen the tab bar in a fresh task, with the old one cleared.
        assertTrue(reopen.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0 && reopen.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun aDisabledRefreshReopensTheTabBarWithoutFetching() {
        // Uses commit rather than apply, so the flag is written before the activity is built and
        // reads it.
        RuntimeEnvironment.getApplication()
            .getSharedPreferences(TabBarRefreshPreferences.PREFS_NAME, Context.MODE_PRIVATE)
            .edit().putBoolean(TabBarRefreshPreferences.KEY_REFRESH_TABBAR_ENABLED, false).commit()

        val reopen = refresh("exampleapp://tabbar_refresh")

        assertEquals("[]", fetches().trim())
        // With no callback in the refresh link, none is passed on, while from_refresh is still
        // set.
        assertEquals(null, reopen.data!!.getQueryParameter("callback"))
        assertEquals("true", reopen.data!!.getQueryParameter("from_refresh"))
    }
}
