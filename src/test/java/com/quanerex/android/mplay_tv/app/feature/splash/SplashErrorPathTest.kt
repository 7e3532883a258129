package com.quanerex.android.mplay_tv.app.feature.splash

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.VideoView
import app.config3.SiteConfig
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.ConfigResponse
import com.quanerex.android.mplay_tv.app.feature.home.HomeActivity
import com.quanerex.android.mplay_tv.app.uicomponents.screen.ErrorScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.IntakeStub
import stubs.TvApiStub
import java.net.ServerSocket

/**
 * The start's error path: with the TV API unreachable the splash still plays and opens Home
 * without a config; Home asks for it again, fails and shows its content error screen, whose retry
 * loads the menu once the API answers.
 */
@RunWith(RobolectricTestRunner::class)
class SplashErrorPathTest {
    private var stub: TvApiStub? = null
    private lateinit var intake: IntakeStub
    private var closedPort = 0

    @Before
    fun setUp() {
        // A port that nothing listens on: the settings request is refused.
        closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty("mplay.api.url", "http://127.0.0.1:$closedPort/")
        intake = IntakeStub.start()
        System.setProperty("metrics.api.url", intake.baseUrl() + "api/v1/series")
        SiteConfig.defaultSiteId = "MLA"
    }

    @After
    fun tearDown() {
        stub?.close()
        System.clearProperty("metrics.api.url")
        intake.close()
        SiteConfig.defaultSiteId = "MLA"
    }

    private fun until(what: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!what() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    private fun View.withText(text: String): TextView? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    @Test
    fun unreachableApiOpensHomeWithItsErrorScreenWhoseRetryLoadsTheMenu() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val video = splash.findViewById<VideoView>(app.resources.LayoutIds.videoVideoView)
        until { shadowOf(video).onCompletionListener != null }
        shadowOf(video).onCompletionListener.onCompletion(null)
        var next: Intent? = null
        until { shadowOf(splash).nextStartedActivity?.also { next = it } != null }

        // Home is opened without a config.
        assertEquals(HomeActivity::class.java.name, next?.component?.className)
        @Suppress("DEPRECATION")
        assertNull(next?.getParcelableExtra<ConfigResponse>("configs"))

        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        val error = home.findViewById<ErrorScreen>(R.id.screen_error)
        until { error.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, error.visibility)
        assertNotNull(error.withText("No pudimos cargar el contenido"))
        assertNotNull(error.withText("Intenta nuevamente en unos minutos."))

        // The API answers again at the same address; the retry asks for the config and builds the
        // menu from it.
        stub = TvApiStub.start(closedPort)
        error.withText("Reintentar")!!.performClick()
        until { home.findViewById<View>(R.id.menu).findViewWithTag<View>("feed") != null }
        assertEquals(View.GONE, error.visibility)
        assertNotNull(home.findViewById<View>(R.id.menu).findViewWithTag<View>("settings"))
    }
}
