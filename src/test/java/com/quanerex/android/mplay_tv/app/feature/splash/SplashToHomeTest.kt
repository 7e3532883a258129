package com.quanerex.android.mplay_tv.app.feature.splash

import android.os.Looper
import android.widget.VideoView
import app.config3.SiteConfig
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.ConfigResponse
import com.quanerex.android.mplay_tv.app.feature.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.IntakeStub
import stubs.TvApiStub

/**
 * The start job: the splash loads the site's config from the TV API (its stand-in) and, once its
 * video has played, hands the config on to Home; opened for a result it only answers RESULT_OK.
 */
@RunWith(RobolectricTestRunner::class)
class SplashToHomeTest {
    private lateinit var stub: TvApiStub
    private lateinit var intake: IntakeStub

    @Before
    fun setUp() {
        stub = TvApiStub.start()
        System.setProperty("mplay.api.url", stub.baseUrl())
        // The config's pipeline sends its metrics before Home opens: to the intake's stand-in.
        intake = IntakeStub.start()
        System.setProperty("metrics.api.url", intake.baseUrl() + "api/v1/series")
        SiteConfig.defaultSiteId = "MLB"
    }

    @After
    fun tearDown() {
        stub.close()
        System.clearProperty("metrics.api.url")
        intake.close()
        SiteConfig.defaultSiteId = "MLA"
    }

    /** Waits for the splash to start its video (after the config's first answer), then ends it. */
    private fun endVideo(activity: SplashActivity) {
        val video = activity.findViewById<VideoView>(app.resources.LayoutIds.videoVideoView)
        val deadline = System.currentTimeMillis() + 10_000
        while (shadowOf(video).onCompletionListener == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        shadowOf(video).onCompletionListener.onCompletion(null)
    }

    private fun untilStarted(activity: SplashActivity): android.content.Intent? {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    @Test
    fun splashLoadsTheSiteConfigAndOpensHomeWithItAfterItsVideo() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The video ends; Home is opened as soon as the config is there too.
        endVideo(activity)

        val next = untilStarted(activity)
        assertEquals(HomeActivity::class.java.name, next?.component?.className)
        @Suppress("DEPRECATION")
        val config = next?.getParcelableExtra<ConfigResponse>("configs")
        assertEquals("MLB", config?.site)
        assertEquals(listOf("search", "feed", "movie", "settings"), config?.menu?.items?.map { it.id })
        assertTrue(activity.isFinishing)
    }

    @Test
    fun splashForResultAnswersOkWithoutOpeningHome() {
        val intent = SplashActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), true)
        val activity = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        endVideo(activity)
        val deadline = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(activity.isFinishing)
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
