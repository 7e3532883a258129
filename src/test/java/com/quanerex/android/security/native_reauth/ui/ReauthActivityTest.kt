/*
 * Drives ReauthActivity under Robolectric against a SecurityStub server. setUp starts the server,
 * points "security.api.url" at it and signs in a fixed session. open builds the activity from the
 * intent ReauthLauncher produces, and waitFor pumps the main looper until the server's answer has
 * led to the expected screen. Each test then answers that screen and reads the activity's result.
 * The application's started-activity queue is emptied before and after each test so that starts do
 * not leak between tests.
 */
package com.quanerex.android.security.native_reauth.ui

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import androidx.test.platform.app.InstrumentationRegistry
import app.events4.EventDispatcher
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.authentication.AuthenticationManager
import com.quanerex.android.authentication.Session
import com.quanerex.android.authentication.logout.domain.model.LogoutMode
import com.quanerex.android.errorhandler.v2.ErrorIds
import com.quanerex.android.mivitra.page.ui.WebkitPageFragment
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.security.native_reauth.domain.OperationInformation
import com.quanerex.android.security.native_reauth.domain.ReauthResult
import com.quanerex.android.security.security_preferences.ScreenLockActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
import reauth.launcher.ReauthLauncher
import stubs.SecurityStub
import com.quanerex.android.uicomponents.toolbar.MeliToolbar

/**
 * The native re-authentication opened by its launcher (extra operation.information, for a
 * result) against the security stand-in's verify (data/reauth.json).
 */
@RunWith(RobolectricTestRunner::class)
class ReauthActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Created in each setUp and closed in tearDown; one test closes it early so that the
     * activity's requests fail.
     */
    private lateinit var server: SecurityStub

    @Before
    fun setUp() {
        server = SecurityStub.start()
        System.setProperty("security.api.url", server.baseUrl())
        Authentication.setSession(
            Session("1001", "TESTUSER", "MLA", null, "stub-access-token", null, null, null, null, null, null, null)
        )
        // Removes starts queued before this test, so the later checks read only what this test
        // triggers.
        drainStarts()
    }

    @After
    fun tearDown() {
        server.close()
        System.clearProperty("security.api.url")
        // Idling after the logout runs the work the logout posts, which must happen before
        // drainStarts empties the queue.
        AuthenticationManager.getInstance().logout(LogoutMode.SOFT, "test")
        ShadowLooper.idleMainLooper()
        // The logout may start the app's login screen: no later test sees it.
        drainStarts()
    }

    private fun drainStarts() {
        // Each call in the condition pops one intent; the loop ends at the first null, which
        // leaves the queue empty, and the body does nothing.
        while (shadowOf(app).nextStartedActivity != null) Unit
    }

    private fun open(operationId: String): ReauthActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ReauthLauncher().launch(host, OperationInformation(operationId), 9)
        // If the launcher started nothing for a result, this is null and the test fails with a
        // NullPointerException.
        val intent = shadowOf(host).nextStartedActivityForResult.intent
        drainStarts()
        // Built from the launcher's own intent, so the activity gets the OperationInformation
        // extra exactly as the launcher wrote it.
        return Robolectric.buildActivity(ReauthActivity::class.java, intent).setup().get()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            // Runs what has been posted to the main looper, such as the delivery of the server's
            // answer, then sleeps 10 ms of real time before checking again.
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        // The condition runs once more here, so a condition that consumes queued starts must
        // remember what it saw or this last call fails.
        assertTrue("timed out", condition())
    }

    private fun result(activity: ReauthActivity) =
        shadowOf(activity).resultIntent.getSerializableExtra("reauth_result") as ReauthResult

    @Test
    fun anOperationThatNeedsNoChallengePassesTheScreenLockAndReturnsTheReauthToken() {
        val activity = open("withdraw")
        var lock: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        // nextStartedActivityForResult removes what it returns; the lock ?: guard keeps the first
        // intent, so waitFor's last call still succeeds.
        waitFor { lock = lock ?: shadowOf(activity).nextStartedActivityForResult; lock != null }

        assertEquals(ScreenLockActivity::class.java.name, lock!!.intent.component!!.className)
        assertEquals(50, lock!!.requestCode)
        // Answering RESULT_OK finishes the activity within this call, so the checks below need no
        // wait.
        shadowOf(activity).receiveResult(lock!!.intent, Activity.RESULT_OK, null)

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Both the id and the token come from the server's answer for "withdraw".
        assertEquals("reauth-1", result(activity).reauthId)
        assertEquals("rt-withdraw-1", result(activity).reauthToken)
        assertEquals("withdraw", result(activity).operationId)
    }

    @Test
    fun aChallengeGoesThroughTheLoginsTransactionAndReturnsItsToken() {
        val activity = open("transfer")
        var login: android.content.Intent? = null
        // The login link is started without a result, so it is read from nextStartedActivity, with
        // the same guard keeping the first intent.
        waitFor { login = login ?: shadowOf(activity).nextStartedActivity; login != null }
        assertEquals("meli://login?transactional_id=tx-transfer-1", login!!.data.toString())

        // What the login flow posts when its transactional sign-in ends.
        EventDispatcher.dispatch("transactional_finish", Bundle().apply {
            putString("event_type", "transactional_success")
            putString("authorization_token", "login-token-7")
        })

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("reauth-1", result(activity).reauthId)
        // The id still comes from the server, while the token is the event's
        // "authorization_token".
        assertEquals("login-token-7", result(activity).reauthToken)
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
    fun aBlockedOperationShowsItsBlockPage() {
        // A TV: not in touch mode, no touchscreen.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, false)
        val activity = open("card_unblock")
        var page: WebkitPageFragment? = null
        waitFor {
            // The page is the first child of the activity's first fragment; the nullable cast
            // gives null while either list is still empty.
            page = activity.supportFragmentManager.fragments.firstOrNull()?.childFragmentManager?.fragments?.firstOrNull() as WebkitPageFragment?
            page?.view != null
        }

        // The 423's page: its title on the page's bar, the page itself in the web view.
        assertEquals(View.VISIBLE, activity.binding.fragmentContainer.visibility)
        assertEquals("Card unblock is on hold", page!!.requireView().findViewById<MeliToolbar>(R.id.page_toolbar).title?.toString())
        val webView = page!!.getWebView()!!.getChildAt(0) as WebView
        // The URL is also the failure message; only its ending is checked, so the host does not
        // matter.
        assertTrue(shadowOf(webView).lastLoadedUrl, shadowOf(webView).lastLoadedUrl.endsWith("/mobile_reauth/operation/card_unblock/block"))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun anOperationTheServiceDoesNotKnowIsCancelled() {
        val activity = open("unknown_operation")
        waitFor { activity.isFinishing }

        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        // Cancelling sets no result intent, so the caller gets RESULT_CANCELED with no data.
        assertNull(shadowOf(activity).resultIntent)
    }

    @Test
    fun anUnreachableServiceShowsTheErrorScreenAndBackCancels() {
        server.close()
        val activity = open("withdraw")
        waitFor { activity.binding.flError.visibility == View.VISIBLE }

        assertNotNull(activity.findViewById<ImageView>(ErrorIds.errorImageView))
        assertFalse(activity.isFinishing)
        // The error screen stays open until Back, which cancels the flow.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
