package com.quanerex.android.mplay_tv.app.feature.sessions

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import auth2.AuthStorageProvider
import barcode.QrBarcodeGenerator
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceSession
import com.quanerex.android.mplay_tv.app.feature.home.HomeActivity
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.Base64
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.IntakeStub
import stubs.TvApiStub

/**
 * The sessions screen as Home opens it, against the TV API's stand-in: logged out it shows the QR
 * login's code (and the QR of the link that approves it), which, approved on this machine, signs the user in and opens Home; an expired
 * code is renewed until the screen gives up and returns to Home signed out; logged in it shows the
 * profile, whose logout ends the session.
 */
@RunWith(RobolectricTestRunner::class)
class SessionsActivityTest {
    companion object {
        private lateinit var stub: TvApiStub
        private lateinit var intake: IntakeStub

        @JvmStatic
        @BeforeClass
        fun startStub() {
            stub = TvApiStub.start()
            System.setProperty("mplay.api.url", stub.baseUrl())
            System.setProperty("mplay.login.tv.url", stub.baseUrl() + "/login")
            // The data pipelines send their metrics before the screen shows them: to the intake's stand-in.
            intake = IntakeStub.start()
            System.setProperty("metrics.api.url", intake.baseUrl() + "api/v1/series")
        }

        @JvmStatic
        @AfterClass
        fun stopStub() {
            stub.close()
            System.clearProperty("metrics.api.url")
            intake.close()
        }
    }

    private val context get() = RuntimeEnvironment.getApplication()
    private val tokens get() = AuthStorageProvider().getTokenStore(context)

    @Before
    fun startWorkManager() {
        // The host's part: work-runtime's start-up provider, which Robolectric does not run.
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, Configuration.Builder().build()))
    }

    @After
    fun tearDown() {
        System.clearProperty("tvapi.qr.ttl")
        tokens.clearTokens()
    }

    private fun waitFor(seconds: Long, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return true
            Thread.sleep(50)
        }
        return false
    }

    private fun post(path: String): Int =
        (URL(stub.baseUrl() + path).openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            responseCode
        }

    private fun openSessions(isLogged: Boolean) =
        Robolectric.buildActivity(
            SessionsActivity::class.java,
            SessionsActivity.createIntent(context, isLogged, SourceSession("organic"), "MPLAY_EXPLICIT_MENU"),
        ).setup().get()

    private fun homeStarted() = shadowOf(context).nextStartedActivity?.component?.className == HomeActivity::class.java.name

    @Test
    fun approvingTheQrCodeSignsInOpensHomeAndSchedulesTheRefreshFromTheTokensExpiry() {
        val activity = openSessions(isLogged = false)
        val code = { activity.findViewById<TextView>(R.id.login_fragment_enter_code_text)?.text?.toString().orEmpty() }
        assertTrue("the QR login shows its code", waitFor(10) { code().isNotEmpty() })

        assertEquals(200, post("/__approve?code=${code()}"))
        assertTrue("approval opens Home", waitFor(15) { homeStarted() })
        // The session's access token is a JWT naming the approving user and its expiry (seconds).
        val claims = JSONObject(String(Base64.getUrlDecoder().decode(tokens.getAccessToken().split(".")[1])))
        assertEquals("1001", claims.getString("sub"))
        assertTrue(tokens.hasRefreshToken())
        // The refresh is due a minute before that expiry.
        val refresh = WorkManager.getInstance(context).getWorkInfosForUniqueWork("WORKER_REFRESH_USER_SESSION_ID").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, refresh.state)
        assertEquals((claims.getLong("exp") * 1000 - 60_000 - System.currentTimeMillis()).toDouble(), refresh.initialDelayMillis.toDouble(), 60_000.0)
    }

    @Test
    @Config(qualifiers = "w1920dp-h1080dp-land-television")
    fun theQrCodeIsTheChallengesLinkDrawnByTheGenerator() {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val activity = openSessions(isLogged = false)
        val code = { activity.findViewById<TextView>(R.id.login_fragment_enter_code_text)?.text?.toString().orEmpty() }
        assertTrue(waitFor(10) { code().isNotEmpty() })

        val shown = (activity.findViewById<ImageView>(R.id.login_fragment_qr_component).drawable as BitmapDrawable).bitmap
        val link = stub.baseUrl() + "/__approve?code=" + code()
        assertTrue("the QR is the code of the link that approves the challenge", shown.sameAs(QrBarcodeGenerator().render(link, shown.width)))
    }

    @Test
    fun anExpiredCodeIsRenewedUntilTheScreenGivesUpSignedOut() {
        System.setProperty("tvapi.qr.ttl", "1")
        val activity = openSessions(isLogged = false)
        val code = { activity.findViewById<TextView>(R.id.login_fragment_enter_code_text)?.text?.toString().orEmpty() }
        assertTrue(waitFor(10) { code().isNotEmpty() })
        val first = code()
        assertTrue("an expired code is renewed", waitFor(10) { code() != first })
        assertNotEquals(first, code())
        assertEquals(404, post("/__approve?code=$first"))
        assertTrue("after three renewals the screen returns to Home", waitFor(15) { homeStarted() })
        assertFalse(tokens.hasRefreshToken())
    }

    @Test
    fun theProfilesLogoutEndsTheSession() {
        tokens.setAccessToken("stub-access-token")
        tokens.setRefreshToken("refresh-stub-access-token")
        val activity = openSessions(isLogged = true)
        // The profile is read back from the local storage, which the app's storage configurator
        // sets up; the logout button shows once the profile state arrives.
        val button = { activity.findViewById<android.view.View>(R.id.button) }
        assertTrue("the profile screen offers the logout", waitFor(10) { button()?.visibility == android.view.View.VISIBLE })

        // The remote's select on the logout button (the component's own button view).
        button().findViewById<android.view.View>(R.id.button_text_button).performClick()
        assertTrue("logout opens Home", waitFor(15) { homeStarted() })
        assertFalse(tokens.hasRefreshToken())
        assertEquals("", tokens.getAccessToken())
    }
}
