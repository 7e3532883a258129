/*
 * Points the metrics client at IntakeStub through the metrics.api.url property and initializes
 * UserMonitoring before any use case is built. PlayerMetricsUseCase takes a token store, the
 * context and a ViewMetrics. It sends a series to the intake only for the events the test expects.
 * intake.received returns what reached a path as text, so the case where nothing was sent is
 * checked as the JSON text of an empty array.
 */
package com.quanerex.android.mplay_tv.app.feature.player

import android.content.Context
import auth2.TokenStorage
import com.quanerex.android.mplay_tv.app.feature.player.domain.PlayerMetricsUseCase
import com.quanerex.android.mplay_tv.app.feature.player.presentation.telemetry.PlayerTrackDefinition
import com.quanerex.android.mplay_tv.app.utils.coremetric.UserMonitoring
import com.quanerex.android.mplay_tv.app.utils.coremetric.ViewMetrics
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.IntakeStub

/**
 * The player's view metric: a continuous playback counts one view, with its origin, site and
 * sign-in state, at the metrics intake (its stand-in); other playback events and a disabled use
 * case send nothing.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerMetricsTest {
    private lateinit var intake: IntakeStub

    @Before
    fun setUp() {
        intake = IntakeStub.start()
        System.setProperty("metrics.api.url", intake.baseUrl() + "api/v1/series")
        UserMonitoring.initialize(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        System.clearProperty("metrics.api.url")
        intake.close()
    }

    @Test
    fun continuousPlaybackCountsOneViewAtTheMetricsIntake() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // This store holds no tokens, so the view is tagged is_logged:false.
        val guest = TokenStorage(context.getSharedPreferences("player_metrics_tokens", Context.MODE_PRIVATE))
        val metrics = PlayerMetricsUseCase(guest, context, ViewMetrics())

        // START_PLAYBACK goes through the enabled instance and CONTINUOUS_PLAYBACK through a
        // disabled one. Neither may reach the intake, which the empty-array check confirms.
        metrics.trackEvent(PlayerTrackDefinition.START_PLAYBACK, "home")
        PlayerMetricsUseCase(guest, context, ViewMetrics(), disabled = true)
            .trackEvent(PlayerTrackDefinition.CONTINUOUS_PLAYBACK, "home")
        assertEquals("[]", intake.received("/api/v1/series"))

        // Only this call, on the enabled instance, sends a view metric, named mplay.views.
        metrics.trackEvent(PlayerTrackDefinition.CONTINUOUS_PLAYBACK, "home")
        val sent = intake.received("/api/v1/series")
        assertTrue(sent, sent.contains("mplay.views"))
        // origin:home comes from the second trackEvent argument. The site, sign-in and platform
        // tags are not passed by this test.
        for (tag in listOf("origin:home", "site_id:MLA", "is_logged:false", "platform:android_tv")) {
            assertTrue(tag, sent.contains(tag))
        }
    }
}
