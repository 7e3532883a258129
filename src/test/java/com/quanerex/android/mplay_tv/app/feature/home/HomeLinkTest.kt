/*
 * Checks that the home link, in each form the app sends it, resolves to HomeActivity, and that
 * Home opened by it without a config fetches one and shows the config's menu with the feed. setUp
 * points the app's API and metrics URL properties at a started TvApiStub and IntakeStub and sets
 * the default site id to MLA. tearDown closes both servers and clears the properties. A second
 * test runs the logout block action, opens the block screen it starts and checks that its button
 * leads to Home.
 */
package com.quanerex.android.mplay_tv.app.feature.home

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import app.config3.SiteConfig
import app.intent.PackageIntent
import app.resources5.StyleIds
import app.tracking6.LogoutTracker
import callback.LogoutCallback
import com.quanerex.android.authentication.logout.domain.usecase.status.LogoutBlockAction
import com.quanerex.android.authentication.logout.view.LogoutBlockActivity
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.mplay_tv.app.feature.home.feed.ui.FeedFragment
import com.quanerex.android.mplay_tv.app.uicomponents.component.menu.MenuComponent
import java.util.concurrent.TimeUnit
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
import org.robolectric.shadows.ShadowLooper
import resources.UserBlockerStrings
import stubs.IntakeStub
import stubs.TvApiStub

/**
 * The app's home link (mplay-tv://home), as remedy, the user blocker's exit, a page's pop_to_home
 * and the logout block's Continue send it, opens Home, which loads the site's config itself.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp-land-television")
class HomeLinkTest {
    private lateinit var stub: TvApiStub
    private lateinit var intake: IntakeStub
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Takes the instrumentation out of touch mode, as on a TV driven by a remote, before any
        // activity starts.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        stub = TvApiStub.start()
        System.setProperty("mplay.api.url", stub.baseUrl())
        intake = IntakeStub.start()
        // Metrics are sent to the intake's series path rather than to the TV API server.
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
     * Name of the activity the package manager would start for intent, or null when none matches;
     * routing is checked without launching anything.
     */
    private fun opened(intent: Intent): String? = context.packageManager.resolveActivity(intent, 0)?.activityInfo?.name

    @Test
    fun theHomeLinkOpensHomeWithTheSitesMenu() {
        // Remedy's (its congrats' and fallback's), the user blocker's exit, and pop_to_home's on a page of the app's scheme.
        val links = listOf(context.getString(StyleIds.remedy_deep_link_home), context.getString(UserBlockerStrings.exitDeeplink), "mplay-tv://home")
        // The link itself is the assertion message, so a failure names the form that didn't reach
        // Home.
        links.forEach { assertEquals(it, HomeActivity::class.java.name, opened(PackageIntent(context, Uri.parse(it)))) }

        // Started only with the VIEW intent and no config, so the menu can appear only after Home
        // loads the config itself.
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(links[0]))).setup().get()
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s, running the main looper every 50 ms, until the menu has an item
        // tagged feed; the assertions below fail if it never came.
        while (home.findViewById<MenuComponent>(R.id.menu).findViewWithTag<TextView>("feed") == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // The config's menu and its default tab, the feed.
        assertTrue(home.findViewById<MenuComponent>(R.id.menu).findViewWithTag<TextView>("movie") != null)
        // single() also fails unless exactly one fragment is shown.
        assertTrue(home.supportFragmentManager.fragments.single() is FeedFragment)
    }

    @Test
    fun theLogoutBlocksContinueOpensHome() {
        // The trailing () invokes the action with a no-op callback; the next activity the
        // application saw started must be the block screen.
        LogoutBlockAction(object : LogoutCallback {
            override fun onSuccess() {}
            override fun onError(error: Error) {}
        }, context, "mplay", 1_000L, LogoutTracker())()
        val block = shadowOf(context).nextStartedActivity
        assertEquals(LogoutBlockActivity::class.java.name, block.component?.className)
        val activity = Robolectric.buildActivity(LogoutBlockActivity::class.java, block).setup().get()
        // Advances the main looper's clock by 3 s so that work the block screen posts runs before
        // its button is clicked.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        activity.findViewById<TextView>(R.id.auth_logout_block_button).performClick()
        assertEquals(HomeActivity::class.java.name, opened(shadowOf(activity).nextStartedActivity))
    }
}
