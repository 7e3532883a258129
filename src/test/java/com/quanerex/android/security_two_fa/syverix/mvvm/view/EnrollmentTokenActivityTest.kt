/*
 * Runs EnrollmentTokenActivity end to end against a local security server. Each test opens an
 * enrollment-token deep link for user 1001 and polls until the screen finishes. The server's URL
 * reaches the code through the security.api.url system property, which is set before each test and
 * cleared after it. The seed under 1001 is deleted both before and after each test, and the
 * session is logged out after it. Every test therefore starts with no seed and no session, and the
 * refused-transaction test relies on that when it asserts that no seed is kept.
 */
package com.quanerex.android.security_two_fa.syverix.mvvm.view

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.signing.KeyStoreSeedStore
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.authentication.AuthenticationManager
import com.quanerex.android.authentication.Session
import com.quanerex.android.authentication.logout.domain.model.LogoutMode
import com.quanerex.android.security_two_fa.syverix.process.ValidationProcess
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
class EnrollmentTokenActivityTest {

    private lateinit var server: SecurityStub

    @Before
    fun startServer() {
        server = SecurityStub.start()
        System.setProperty("security.api.url", server.baseUrl())
        KeyStoreSeedStore.factory().deleteSeed("1001")
        // A device has an ANDROID_ID; Robolectric's settings start without one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5e1f0a2b3c4d5e6f")
    }

    @After
    fun stopServer() {
        server.close()
        System.clearProperty("security.api.url")
        KeyStoreSeedStore.factory().deleteSeed("1001")
        // A soft logout drops the session the first test sets, and idling then runs anything left
        // queued on the main looper before the next test.
        AuthenticationManager.getInstance().logout(LogoutMode.SOFT, "test")
        ShadowLooper.idleMainLooper()
    }

    private fun open(transactionId: String): EnrollmentTokenActivity {
        // The callback link is encoded so that its own ? and = stay inside the callback parameter.
        // The screen is expected to call it back with step=2 intact, plus a transaction_code.
        val link = Uri.parse(
            "exampleapp://totp-in-app/enrollment-token?user_id=1001&transaction_id=$transactionId" +
                "&site_id=MLA&callback=" + Uri.encode("exampleapp://login/callback?step=2")
        )
        val intent = Intent(Intent.ACTION_VIEW, link).setPackage(RuntimeEnvironment.getApplication().packageName)
        val activity = Robolectric.buildActivity(EnrollmentTokenActivity::class.java, intent).setup().get()
        val deadline = System.currentTimeMillis() + 60_000
        // Each pass runs the main looper's queued tasks and sleeps 20 ms so work on other threads
        // can go on. The loop stops when the screen finishes or after 60 seconds, so a hang ends
        // in failing assertions rather than a stuck test.
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return activity
    }

    @Test
    fun aLoginTransactionEnrollsTheDeviceAndCallsBackWithItsCode() {
        val activity = open("tx-login-1001")

        // The enrollment is confirmed with a code from the new seed, and the callback gets its code.
        val callback = shadowOf(activity).nextStartedActivity.data!!
        assertEquals("login", callback.host)
        assertEquals("2", callback.getQueryParameter("step"))
        assertTrue(callback.getQueryParameter("transaction_code")!!.startsWith("ok-enr-"))

        // Signed in, the code from the stored seed is now the user's: the server accepts it.
        Authentication.setSession(
            Session("1001", "TESTUSER", "MLA", null, "stub-access-token", null, null, null, null, null, null, null)
        )
        ShadowLooper.idleMainLooper()
        // single() throws unless the validation flow emits exactly one value, and a refused code
        // surfaces as an exception. The test therefore passes only if the server accepts the
        // stored seed's code.
        runBlocking { ValidationProcess.factory(activity).getSeedValidation().single() }
    }

    @Test
    fun anUnknownTransactionIsAbortedInVainAndTheScreenGoesBack() {
        val activity = open("tx-unknown")

        // The enrollment is refused, its abort too: no callback, no seed kept.
        assertTrue(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertNull(KeyStoreSeedStore.factory().getSeedKey("1001"))
    }
}
