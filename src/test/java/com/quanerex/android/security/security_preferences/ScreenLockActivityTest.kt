/*
 * Drives ScreenLockActivity under Robolectric, opened from the intent ScreenLockNavigator builds
 * for a flow name, with the device lock set through the KeyguardManager shadow. Each test answers
 * the device-credential request the activity starts, or finds that none was started, and checks
 * the result code and extras the activity sets. tearDown logs out and clears the
 * ScreenLockManager, ScreenLockStorage, ApplicationHolder, ChallengeTracker and
 * ScreenLockGranularityManager state, so each test starts fresh.
 */
package com.quanerex.android.security.security_preferences

import android.app.Activity
import android.app.KeyguardManager
import app.screenlock3.ScreenLockNavigator
import app.screenlock3.TransactionInformation
import app.security.ScreenLockGranularityManager
import challenge.ApplicationHolder
import challenge.ChallengeTracker
import challenge.ScreenLockStorage
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.authentication.AuthenticationManager
import com.quanerex.android.authentication.Session
import com.quanerex.android.authentication.logout.domain.model.LogoutMode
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

/**
 * The screen lock opened by a flow through its navigator (extra transaction.information): the
 * device's lock is Robolectric's keyguard, the device-credential screen answers through the
 * activity's result.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenLockActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Each test starts with a secure device; the test that needs no lock turns it off before
        // opening the activity.
        deviceLock(true)
    }

    @After
    fun tearDown() {
        AuthenticationManager.getInstance().logout(LogoutMode.SOFT, "test")
        ShadowLooper.idleMainLooper()
        // Nulling the singletons after the logout has run makes the next test build them again.
        ScreenLockManager.instance = null
        ScreenLockStorage.instance = null
        ApplicationHolder.setApplication(null)
        ChallengeTracker.getInstance().setShown(false)
        ChallengeTracker.getInstance().setFlowPaused(false)
        ScreenLockGranularityManager.getInstance().setTimestamp(0)
    }

    private fun deviceLock(secure: Boolean) {
        val keyguard = shadowOf(app.getSystemService(KeyguardManager::class.java))
        keyguard.setIsDeviceSecure(secure)
        // Also sets the per-user value for user 0, so checks through either overload see the same
        // lock.
        keyguard.setIsDeviceSecure(0, secure)
        keyguard.setIsKeyguardSecure(secure)
    }

    private fun open(flow: String): ScreenLockActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The request code 7 is never checked; only the started intent is used to build the
        // activity.
        ScreenLockNavigator().startForResult(host, TransactionInformation(flow), 7)
        val intent = shadowOf(host).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(ScreenLockActivity::class.java, intent).setup().get()
    }

    @Test
    fun theScreenLockAsksForTheDeviceCredentialAndAFailedAttemptTakesItsErrorPath() {
        val activity = open("security-settings")

        val prompt = shadowOf(activity).nextStartedActivityForResult
        // The credential request uses code 42, which receiveResult below answers through the same
        // intent.
        assertEquals(42, prompt.requestCode)
        assertTrue(prompt.intent.action!!.startsWith("android.app.action.CONFIRM_DEVICE_CREDENTIAL"))
        assertEquals("FORCED_INTENT_AUTHENTICATE", activity.authState)
        assertFalse(activity.isFinishing)

        // The user backs out of the credential screen: the flow ends as cancelled by the user.
        shadowOf(activity).receiveResult(prompt.intent, Activity.RESULT_CANCELED, null)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(activity).resultCode)
        assertFalse(shadowOf(activity).resultIntent.getBooleanExtra("CUSTOM_FALLBACK", true))
    }

    @Test
    fun aPassedLockValidatesOnlyASignedInUser() {
        Authentication.setSession(
            Session("1001", "TESTUSER", "MLA", null, "stub-access-token", null, null, null, null, null, null, null)
        )
        val signedIn = open("security-settings")
        val prompt = shadowOf(signedIn).nextStartedActivityForResult
        shadowOf(signedIn).receiveResult(prompt.intent, Activity.RESULT_OK, null)
        assertEquals(Activity.RESULT_OK, shadowOf(signedIn).resultCode)
        assertTrue(shadowOf(signedIn).resultIntent.getBooleanExtra("VALIDATED_SCREENLOCK", false))
        // A validated lock stamps ScreenLockGranularityManager with a time; tearDown resets it to
        // 0.
        assertTrue(ScreenLockGranularityManager.getInstance().timestamp > 0)

        AuthenticationManager.getInstance().logout(LogoutMode.SOFT, "test")
        // The logout's posted work must run before the next activity reads the session.
        ShadowLooper.idleMainLooper()
        val signedOut = open("security-settings")
        val again = shadowOf(signedOut).nextStartedActivityForResult
        shadowOf(signedOut).receiveResult(again.intent, Activity.RESULT_OK, null)
        // The same RESULT_OK answer, given without a session, cancels with no result intent.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(signedOut).resultCode)
        assertNull(shadowOf(signedOut).resultIntent)
    }

    @Test
    fun withoutADeviceLockNoPromptOpensAndTheLockIsReportedDeactivated() {
        deviceLock(false)
        val activity = open("security-settings")

        // With no device lock, the activity requests nothing and finishes from setup alone.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(activity).resultCode)
    }

    @Test
    fun aTransactionWhoseLockDoesNotApplyPassesWithItsReason() {
        val activity = open("transfer")

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        // The default of true makes the check fail if VALIDATED_SCREENLOCK is missing; the reason
        // extra names why the lock was skipped for "transfer".
        assertFalse(result.getBooleanExtra("VALIDATED_SCREENLOCK", true))
        assertEquals("no_flowlock_security", result.getStringExtra("SCREENLOCK_REASON"))
    }
}
