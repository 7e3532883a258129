/*
 * Tests how ViewableCardView starts measuring an ad: with an OM session, through a direct viewable
 * beacon, or not at all when the URL is null. measuredCard builds a FragmentActivity, places an
 * anonymous subclass of the card in a padded FrameLayout, swaps in an event subscriber that drops
 * every event, and then calls newStartMeasurement. The assertions read OmidRecorder, which is
 * cleared before each test and lists the session calls in order; "activate" entries are removed
 * before comparing. The beacon test also starts an AdServerStub and closes it through use.
 */
package com.quanerex.android.viewability.ui.builtin

import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.events4.EventSubscriber
import com.iab.omid.library.mercadolibre.OmidRecorder
import com.quanerex.android.commons.data.dispatcher.ThreadMode
import com.quanerex.android.viewability.sdk.model.AdSession
import com.quanerex.android.viewability.sdk.model.MeasurementType
import com.quanerex.android.viewability.ui.util.ViewUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import measurement.toViewabilityId
import stubs.AdServerStub
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ViewableCardViewTest {
    /**
     * The OM-session tests compare this URL only as it appears in the recorded events.
     */
    private val url = "https://ads.example/adn/home-banner/viewable"

    @Before
    fun setUp() {
        OmidRecorder.clear()
    }

    private fun measuredCard(contentUrl: String?, type: MeasurementType = MeasurementType.OMID): Pair<org.robolectric.android.controller.ActivityController<FragmentActivity>, ViewableCardView> {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val card = object : ViewableCardView(controller.get()) {}
        // The lazy subscriber replaces the card's own. It names the events5 dispatcher as its
        // engine, runs on the caller's thread and ignores every bundle, so events the card sends
        // go nowhere during the test.
        card.subscriberLazy = lazy {
            object : EventSubscriber {
                override fun engineClass(): Class<*> = app.events5.EventDispatcher::class.java
                override fun onEvent(bundle: Bundle) = Unit
                override fun threadMode() = ThreadMode.CALLER
            }
        }
        // Placed below the screen's top-left corner, which the in-house check counts as off screen.
        val feed = FrameLayout(controller.get()).apply { setPadding(40, 40, 40, 40) }
        feed.addView(card, FrameLayout.LayoutParams(200, 150))
        controller.get().setContentView(feed)
        // Idling lets layout run, so the card has its 200x150 size, which the recorded
        // registerAdView and impression entries carry.
        shadowOf(Looper.getMainLooper()).idle()
        with(card) {
            // type defaults to OMID; the beacon test passes the value derived from the beacon URL
            // instead.
            card.newStartMeasurement(AdSession.Builder().setContentUrl(contentUrl), ViewUtils.Default.INSTANCE, type)
        }
        return controller to card
    }

    /**
     * Waits up to 20 s, advancing the looper 50 ms and sleeping 20 ms per turn, until some
     * recorded event starts with until. On timeout it returns what was recorded, so the equality
     * assertion shows the partial list.
     */
    private fun omidEvents(until: String): List<String> {
        val deadline = System.currentTimeMillis() + 20_000
        while (OmidRecorder.events().none { it.startsWith(until) } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        return OmidRecorder.events().filter { it != "activate" }
    }

    @Test
    fun aShownAdCardStartsItsOmSessionReportsItsImpressionAndEndsItOnPause() {
        val (controller, card) = measuredCard(url)

        // Expected order: the view is registered at its full 200x150 size and 100% visible, the
        // session starts as native display, and then loaded and impression follow for the same
        // URL.
        assertEquals(
            listOf("registerAdView 200x150 100%", "start $url NATIVE_DISPLAY", "loaded $url", "impression $url 200x150 100%"),
            omidEvents("impression"),
        )
        assertTrue(card.omidClient != null)

        // Pausing the activity is what ends the session; afterwards the card must have cleared
        // omidClient.
        controller.pause()
        assertEquals("finish $url", omidEvents("finish").last())
        assertEquals(null, card.omidClient)
    }

    @Test
    fun aShownAdCardWithAViewableBeaconSendsItOnceSeenWithoutAnOmSession() {
        AdServerStub.start().use { ads ->
            val beacon = ads.baseUrl() + "/beacon/home-banner/viewable"
            // The measurement type here comes from toViewabilityId on the beacon URL instead of
            // the OMID default, and with it the card is expected to send the beacon directly.
            measuredCard(beacon, beacon.toViewabilityId())

            val deadline = System.currentTimeMillis() + 30_000
            while (ads.received("/beacon/home-banner/viewable") == "[]" && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(20)
            }
            assertEquals("[{\"path\":\"/beacon/home-banner/viewable\",\"query\":null}]", ads.received("/beacon/home-banner/viewable"))
            // On the beacon path, no OM session call apart from activate may be recorded.
            assertEquals(emptyList<String>(), OmidRecorder.events().filter { it != "activate" })
        }
    }

    @Test
    fun anAdWithoutAViewableUrlStartsNoSession() {
        val (_, card) = measuredCard(null)

        // Ten turns of 50 ms give any session time to start before asserting that none did.
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }
        assertEquals(emptyList<String>(), OmidRecorder.events().filter { it != "activate" })
        assertEquals(null, card.omidClient)
    }
}
