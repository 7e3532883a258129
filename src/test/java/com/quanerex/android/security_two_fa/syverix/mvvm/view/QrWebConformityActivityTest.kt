/*
 * Tests QrWebConformityActivity, which loads a web challenge's context from the server and lets
 * the user confirm or cancel it. Before each test a session for user 1001 is set and
 * security.api.url points at a local server. After each test the seed for 1001 is deleted, the
 * session is logged out and the started-activity queue is emptied. answerChallenge opens the
 * conformity link, waits until the confirm button shows the loaded context, presses a button and
 * waits for the answer. Each test first stores the seed that decides whether the server accepts
 * the code.
 */
package com.quanerex.android.security_two_fa.syverix.mvvm.view

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import app.signing.KeyStoreSeedStore
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.authentication.AuthenticationManager
import com.quanerex.android.authentication.Session
import com.quanerex.android.authentication.logout.domain.model.LogoutMode
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.security_two_fa.syverix.model.Error
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.SecurityStub

@RunWith(RobolectricTestRunner::class)
class QrWebConformityActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: SecurityStub

    @Before
    fun startServer() {
        server = SecurityStub.start()
        System.setProperty("security.api.url", server.baseUrl())
        Authentication.setSession(
            Session("1001", "TESTUSER", "MLA", null, "stub-access-token", null, null, null, null, null, null, null)
        )
        ShadowLooper.idleMainLooper()
    }

    @After
    fun stopServer() {
        server.close()
        System.clearProperty("security.api.url")
        KeyStoreSeedStore.factory().deleteSeed("1001")
        AuthenticationManager.getInstance().logout(LogoutMode.SOFT, "test")
        ShadowLooper.idleMainLooper()
        while (shadowOf(app).nextStartedActivity != null) Unit
    }

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        // Each pass runs the main looper's queued tasks and sleeps 20 ms for work on other
        // threads. After 60 seconds it gives up without failing, leaving the caller's assertions
        // to report the timeout.
        while (!condition() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /** Opens the web-mobile conformity link of the stand-in's challenge and answers once its context shows. */
    private fun answerChallenge(buttonId: Int = R.id.secondary_button): QrWebConformityActivity {
        val link = Uri.parse("exampleapp://totp-in-app/web-mobile/conformity-resolver?challengeId=ch-42")
        val intent = Intent(Intent.ACTION_VIEW, link).setPackage(app.packageName)
        assertEquals(QrWebConformityActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(QrWebConformityActivity::class.java, intent).setup().get()
        val confirm = activity.findViewById<Button>(R.id.secondary_button)
        // The confirm button becoming visible marks the context as loaded, and the title assertion
        // below depends on that.
        waitUntil { confirm.visibility == View.VISIBLE }
        // The context from the stand-in: the login flow on the marketplace, from its browser.
        assertEquals("Firefox on Linux", activity.findViewById<android.widget.TextView>(R.id.title_text).text.toString())
        activity.findViewById<View>(buttonId).performClick()
        // Confirming finishes the screen, while cancelling keeps it open with its buttons hidden,
        // so this condition covers both outcomes.
        waitUntil { activity.isFinishing || confirm.visibility != View.VISIBLE }
        return activity
    }

    @Test
    fun aConfirmedChallengeIsSignedWithTheStoredSeedAndOpensTheSuccessScreen() {
        // This seed is expected to match the one the server holds for 1001, so its code is
        // accepted; the refusal test stores a different one.
        KeyStoreSeedStore.factory().storeSeed("1001", "seed-of-1001-for-tests")

        answerChallenge()

        val next = shadowOf(app).nextStartedActivity
        assertEquals(QrWebConformitySuccessActivity::class.java.name, next.component!!.className)
        assertEquals("ch-42", next.getStringExtra("challengeId"))
        assertEquals("web_mobile", next.getStringExtra("conformity_type"))
    }

    @Test
    fun aCodeTheServerRefusesOpensTheErrorScreenWithItsStatus() {
        KeyStoreSeedStore.factory().storeSeed("1001", "not-the-enrolled-seed")

        answerChallenge()

        val next = shadowOf(app).nextStartedActivity
        assertEquals(QrErrorActivity::class.java.name, next.component!!.className)
        @Suppress("DEPRECATION")
        assertEquals(401, (next.getParcelableExtra<Error>("error"))!!.code)
    }

    @Test
    fun aCancelledChallengeShowsTheCancellationAndClosesWithoutAnotherScreen() {
        KeyStoreSeedStore.factory().storeSeed("1001", "seed-of-1001-for-tests")

        val activity = answerChallenge(R.id.action_button)

        // The answer was sent; the buttons hide while the cancellation shows, then the screen closes.
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.action_button).visibility)
        assertFalse(activity.isFinishing)
        // Advances the main looper's clock by 6 seconds and runs the delayed tasks due in that
        // span, including the close, without waiting in real time.
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS)
        assertTrue(activity.isFinishing)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
