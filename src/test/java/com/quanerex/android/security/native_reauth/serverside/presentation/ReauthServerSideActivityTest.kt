/*
 * Tests the server-side re-authentication activity, which is given a RequestData under
 * serverside.data. A no-challenge answer, with the operation's screen-lock flag off, finishes with
 * RESULT_OK and a ReauthServerSideResult. A screen-lock result that is not OK finishes cancelled
 * with a screen-lock error. An error answer finishes cancelled with a ServerSideError, and no
 * screen lock is started. setUp marks the keyguard secure. tearDown returns the process-wide
 * singletons the flow uses to their initial values, so state from one test does not reach the
 * next.
 */
package com.quanerex.android.security.native_reauth.serverside.presentation

import android.app.Activity
import android.app.KeyguardManager
import android.content.Intent
import app.security.ScreenLockGranularityManager
import challenge.ApplicationHolder
import challenge.ChallengeTracker
import challenge.ScreenLockStorage
import com.quanerex.android.security.native_reauth.serverside.domain.model.ReauthServerSideResult
import com.quanerex.android.security.native_reauth.serverside.domain.model.Reauthenticable
import com.quanerex.android.security.native_reauth.serverside.domain.model.ResponseError
import com.quanerex.android.security.native_reauth.serverside.domain.model.ResponseNoNeedReauth
import com.quanerex.android.security.native_reauth.serverside.infrastructure.domain.RequestData
import com.quanerex.android.security.native_reauth.serverside.infrastructure.domain.error.ReauthServerSideScreenlockError
import com.quanerex.android.security.native_reauth.serverside.infrastructure.domain.error.ServerSideError
import com.quanerex.android.security.security_preferences.ScreenLockManager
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
 * The server-side re-authentication opened with the server's answer (extra serverside.data): an
 * answer that needs no challenge hands its token back, through the screen lock (ScreenLockActivity)
 * only where the operation's screen-lock flag is on.
 */
@RunWith(RobolectricTestRunner::class)
class ReauthServerSideActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Both the device and the keyguard are marked secure, so that a screen lock could be asked
        // for; what decides whether it is asked is then left to the flag and the answer.
        val keyguard = shadowOf(app.getSystemService(KeyguardManager::class.java))
        keyguard.setIsDeviceSecure(true)
        keyguard.setIsKeyguardSecure(true)
    }

    @After
    fun tearDown() {
        // Idles first so that work the activity still has posted on the main looper runs before
        // the singletons are reset underneath it.
        ShadowLooper.idleMainLooper()
        ScreenLockManager.instance = null
        ScreenLockStorage.instance = null
        ApplicationHolder.setApplication(null)
        ChallengeTracker.getInstance().setShown(false)
        ChallengeTracker.getInstance().setFlowPaused(false)
        ScreenLockGranularityManager.getInstance().setTimestamp(0)
    }

    /**
     * The answer is wrapped with operation op-1 and reauth id reauth-1; these are the values the
     * expected result carries.
     */
    private fun open(answer: Reauthenticable): ReauthServerSideActivity {
        val intent = Intent(app, ReauthServerSideActivity::class.java)
            .putExtra("serverside.data", RequestData("op-1", 200, answer, "reauth-1"))
        val activity = Robolectric.buildActivity(ReauthServerSideActivity::class.java, intent).setup().get()
        // Runs what creation posted to the main looper, such as setting the result and finishing,
        // before the caller asserts.
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun aTokenWithoutChallengeIsHandedBackAtOnceWhileTheScreenLockFlagIsOff() {
        // The operation's screen-lock flag (reauth_screenlock_op-1) is off: no screen lock is asked.
        val activity = open(ResponseNoNeedReauth("reauth-1", "token-1"))

        assertNull(shadowOf(activity).nextStartedActivityForResult)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The result pairs the answer's reauth id and token with the request's operation, op-1.
        val result = shadowOf(activity).resultIntent.getSerializableExtra("reauth_result") as ReauthServerSideResult
        assertEquals(ReauthServerSideResult("reauth-1", "token-1", "op-1"), result)
    }

    @Test
    fun aScreenLockNotPassedEndsTheFlowWithItsError() {
        // A flow waiting for its screen lock (the flag on): the lock's answer comes back unpassed.
        val activity = Robolectric.buildActivity(ReauthServerSideActivity::class.java, Intent(app, ReauthServerSideActivity::class.java)).setup().get()
        // The data is saved straight on the view model rather than through serverside.data, so the
        // activity does nothing on start and reacts only to the result delivered below.
        activity.viewModel.saveRequestData(RequestData("op-1", 200, ResponseNoNeedReauth("reauth-1", "token-1"), "reauth-1"))

        // RESULT_FIRST_USER is neither RESULT_OK nor RESULT_CANCELED, and the activity treats it
        // as a lock that was not passed.
        shadowOf(activity).callOnActivityResult(50, Activity.RESULT_FIRST_USER, null)
        ShadowLooper.idleMainLooper()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        val error = shadowOf(activity).resultIntent.getSerializableExtra("reauth_error")
        assertTrue(error is ReauthServerSideScreenlockError)
        // A failed flow carries only the error extra, with no result.
        assertNull(shadowOf(activity).resultIntent.getSerializableExtra("reauth_result"))
    }

    @Test
    fun anErrorAnswerEndsTheFlowWithoutTheScreenLock() {
        val activity = open(ResponseError("Slow down", 429, "too_many_requests"))

        assertNull(shadowOf(activity).nextStartedActivityForResult)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        val error = shadowOf(activity).resultIntent.getSerializableExtra("reauth_error") as ServerSideError
        // The error's status is -7, not the answer's 429, while its reason is carried over from
        // the answer and it is marked not recoverable.
        assertEquals(-7, error.status)
        assertEquals("too_many_requests", error.reason)
        assertFalse(error.recoverable)
    }
}
