package com.quanerex.android.mplay_tv.app.utils.worker

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import auth2.AuthStorageProvider
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.IntakeStub
import stubs.TvApiStub

/**
 * The session refresh as WorkManager runs it: the worker renews the stored tokens from the TV
 * API's stand-in and schedules the next run a minute before the new access token expires; a
 * session the server no longer knows is logged out locally.
 */
@RunWith(RobolectricTestRunner::class)
class RefreshUserSessionWorkerTest {
    companion object {
        /** A users.json token whose JWT payload expires at 2,000,000,000 s (2033). */
        const val JWT = "eyJhbGciOiJub25lIn0.eyJzdWIiOiIxMDAzIiwiZXhwIjoyMDAwMDAwMDAwfQ.stub"
        private lateinit var stub: TvApiStub
        private lateinit var intake: IntakeStub

        @JvmStatic
        @BeforeClass
        fun startStub() {
            stub = TvApiStub.start()
            System.setProperty("mplay.api.url", stub.baseUrl())
            intake = IntakeStub.start()
            System.setProperty("metrics.api.url", intake.baseUrl() + "api/v1/series")
        }

        @JvmStatic
        @AfterClass
        fun stopStub() {
            stub.close()
            System.clearProperty("mplay.api.url")
            System.clearProperty("metrics.api.url")
            intake.close()
        }
    }

    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val tokens get() = AuthStorageProvider().getTokenStore(context)

    @Before
    fun startWorkManager() {
        // The host's part: a validated network (the refresh needs one) and WorkManager for this
        // test's application, as work-runtime's start-up provider would make it (in the app's own
        // process, which Robolectric names differently).
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, Configuration.Builder().setDefaultProcessName(Application.getProcessName()).build()))
    }

    @After
    fun tearDown() = tokens.clearTokens()

    private fun waitFor(seconds: Long, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return true
            Thread.sleep(50)
        }
        return false
    }

    private fun refreshWork(): List<WorkInfo> =
        WorkManager.getInstance(context).getWorkInfosForUniqueWork("WORKER_REFRESH_USER_SESSION_ID").get()

    @Test
    fun theWorkerRenewsTheTokensAndSchedulesTheNextRefresh() {
        tokens.setAccessToken(JWT)
        tokens.setRefreshToken("refresh-old")

        RefreshSessionScheduler().enqueueRefresh(context, 0)

        // The worker stores the two tokens one after the other: both are renewed.
        assertTrue("the refresh renews the tokens", waitFor(15) { tokens.getRefreshToken() != "refresh-old" && tokens.getAccessToken() != JWT })
        // The new access token is a JWT of the same user with its expiry in seconds.
        val claims = org.json.JSONObject(String(java.util.Base64.getUrlDecoder().decode(tokens.getAccessToken().split(".")[1])))
        assertEquals("1003", claims.getString("sub"))
        // The next run is due a minute before the new token's expiry.
        assertTrue(waitFor(5) { refreshWork().any { it.state == WorkInfo.State.ENQUEUED } })
        val next = refreshWork().single { it.state == WorkInfo.State.ENQUEUED }
        val expected = claims.getLong("exp") * 1000 - 60_000 - System.currentTimeMillis()
        assertEquals(expected.toDouble(), next.initialDelayMillis.toDouble(), TimeUnit.MINUTES.toMillis(1).toDouble())
    }

    @Test
    fun aSessionTheServerNoLongerKnowsIsLoggedOut() {
        tokens.setAccessToken("ended-session")
        tokens.setRefreshToken("refresh-ended-session")

        RefreshSessionScheduler().enqueueRefresh(context, 0)

        assertTrue("the refused refresh clears the tokens", waitFor(15) { !tokens.hasRefreshToken() && tokens.getAccessToken() == "" })
        assertEquals("", tokens.getAccessToken())
        assertFalse(refreshWork().any { it.state == WorkInfo.State.ENQUEUED })
    }
}
