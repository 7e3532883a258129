package com.quanerex.android.security.security_preferences.challenge

import android.app.Activity
import android.app.KeyguardManager
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.security.ScreenLockGranularityManager
import challenge.ChallengeTracker
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowLooper
import stubs.SecurityStub
import java.net.URL

/**
 * The screen-lock challenge opened by its link: the info and the finish come from the security
 * stand-in; the device's lock is Robolectric's keyguard, whose credential screen answers through
 * the activity's result.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenLockChallengeActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: SecurityStub

    @Before
    fun setUp() {
        server = SecurityStub.start()
        System.setProperty("security.api.url", server.baseUrl())
        val keyguard = shadowOf(app.getSystemService(KeyguardManager::class.java))
        keyguard.setIsDeviceSecure(true)
        keyguard.setIsKeyguardSecure(true)
        // A TV has no fingerprint reader: the challenge asks for the device's credential.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
    }

    @After
    fun tearDown() {
        server.close()
        System.clearProperty("security.api.url")
        ChallengeTracker.getInstance().setActive(false)
        ChallengeTracker.getInstance().setVisible(false)
        ScreenLockGranularityManager.getInstance().setTimestamp(0)
    }

    private fun open(query: String): ScreenLockChallengeActivity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("mplay-tv://screenlock/challenge?$query"))
        return Robolectric.buildActivity(ScreenLockChallengeActivity::class.java, intent).setup().get()
    }

    private fun waitFor(condition: () -> Boolean) {
        // Thirty seconds of wall-clock time, polled every 20 ms, because the server answers in
        // real time.
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    /** The device-credential screen the challenge opened answers with the given result. */
    private fun answerLock(activity: ScreenLockChallengeActivity, result: Int) {
        // Peeks rather than pops, so the wait leaves the request in the queue for the next line to
        // take.
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val prompt = shadowOf(activity).nextStartedActivityForResult
        assertEquals(42, prompt.requestCode)
        shadowOf(activity).receiveResult(prompt.intent, result, null)
    }

    private fun find(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text -> root
        // Searches depth-first and returns the first TextView whose text matches exactly, or null.
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun theServersInfoIsShownAndAPassedLockFinishesTheTransaction() {
        // The callback is encoded so its own query stays inside the callback parameter.
        val activity = open("transaction_id=slc-transfer-1&callback=" + Uri.encode("mplay-tv://home?from=screenlock"))

        // This message comes from the server's info for "slc-transfer-1".
        waitFor { activity.messageText.text.toString() == "Confirm the transfer of $ 1.500 to Leo Pérez" }
        answerLock(activity, Activity.RESULT_OK)
        waitFor { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // A passed lock opens the callback link.
        assertEquals("mplay-tv://home?from=screenlock", shadowOf(activity).nextStartedActivity.dataString)
        // Reads the server's info directly to confirm that the finish reached it with the basic
        // screen-lock method.
        val info = URL(server.baseUrl() + "screenlock/challenge/info/slc-transfer-1").readText()
        assertTrue(info, info.contains("\"status\":\"finished\",\"screenlock_method_used\":\"basic_screenlock\""))
    }

    @Test
    fun withBiometricsTheChallengeShowsTheBiometricPrompt() {
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        val activity = open("transaction_id=slc-transfer-1")

        // With biometrics available, the activity adds the BiometricFragment instead of starting
        // the credential request.
        waitFor { activity.supportFragmentManager.findFragmentByTag("androidx.biometric.BiometricFragment") != null }
        assertNull(shadowOf(activity).peekNextStartedActivityForResult())
    }

    @Test
    fun anUnknownTransactionShowsTheNotFoundScreenWhoseButtonEndsTheChallenge() {
        val activity = open("transaction_id=slc-unknown")

        // Its info is not found: the screen keeps its own message and asks for the lock anyway.
        answerLock(activity, Activity.RESULT_OK)
        waitFor { activity.errorContainer.visibility == View.VISIBLE }
        // Without info, the message keeps the screen's own default text.
        assertEquals("Confirm it's you to go on", activity.messageText.text.toString())

        val retry = find(activity.errorContainer, "Try again")
        assertNotNull(retry)
        retry!!.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
        // No callback: the only screen it started is the device-credential prompt.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        // generateSequence pops each remaining start until null; none may be a VIEW intent, since
        // no callback was given.
        assertTrue(started.toString(), started.none { it.action == Intent.ACTION_VIEW })
    }

    @Test
    fun aLinkWithoutItsTransactionShowsTheErrorScreenAndAsksForNoLock() {
        val activity = open("callback=" + Uri.encode("mplay-tv://home"))

        ShadowLooper.idleMainLooper()
        // Without transaction_id, no message view is set up and no lock is requested, yet the root
        // view still holds content.
        assertNull(activity.messageText)
        assertNull(shadowOf(activity).peekNextStartedActivityForResult())
        assertTrue(activity.rootView.childCount > 0)
    }
}
