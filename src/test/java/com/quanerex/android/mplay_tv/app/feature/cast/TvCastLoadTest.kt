package com.quanerex.android.mplay_tv.app.feature.cast

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.cast.tv.CastReceiverContext
import com.google.android.gms.cast.tv.media.MediaManager
import com.quanerex.android.mplay_tv.app.feature.player.PlayerActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.TvApiStub

/**
 * The cast receiver that MainApplication starts with the app's foreground: a sender's load
 * request, handed over by the receiver library (its stand-in), fetches the content from the TV
 * API's stand-in and opens the player on it; a request without a content id opens nothing.
 */
@RunWith(RobolectricTestRunner::class)
class TvCastLoadTest {
    @After
    fun tearDown() {
        process().handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    @Test
    fun loadRequestOpensThePlayerOnTheContent() {
        process().handleLifecycleEvent(Lifecycle.Event.ON_START)
        val app = shadowOf(RuntimeEnvironment.getApplication())

        assertTrue(load("""{"media":{"contentId":"mla-restricted-1","streamType":"BUFFERED"},"autoplay":true,"currentTime":42}"""))
        val started = waitForPlayer()
        assertEquals("mla-restricted-1", started.getStringExtra("movieId"))
        assertEquals("MOVIE", started.getStringExtra("content_type"))
        assertTrue(started.getBooleanExtra("EXTRA_AUTOPLAY", false))

        assertTrue(load("""{"media":{"contentId":"","streamType":"BUFFERED"}}"""))
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(generateSequence { app.nextStartedActivity }.firstOrNull { it.isPlayer() })
    }

    private fun process() = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry

    private fun load(json: String) = CastReceiverContext.getInstance().mediaManager.onNewIntent(
        Intent(MediaManager.ACTION_LOAD).putExtra(MediaManager.EXTRA_LOAD_REQUEST, json)
    )

    private fun Intent.isPlayer() = component?.className == PlayerActivity::class.java.name

    /** The foreground also opens the sign-on exchange's screen: only the player's intent counts. */
    private fun waitForPlayer(): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            generateSequence { app.nextStartedActivity }.firstOrNull { it.isPlayer() }?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("the player was not started")
    }

    companion object {
        private lateinit var api: TvApiStub

        /** Before the application is made: its cast receiver's repository reads the API's url. */
        @BeforeClass
        @JvmStatic
        fun startApi() {
            api = TvApiStub.start()
            System.setProperty("mplay.api.url", api.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopApi() {
            System.clearProperty("mplay.api.url")
            api.close()
        }
    }
}
