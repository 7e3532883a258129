/*
 * Tests the QR enrollment screen against a local security server. enrollWith signs user 1001 in,
 * opens the qr-enrollment link, presses the action button, answers the reauthentication request
 * with success and polls until the screen finishes. The access token decides the outcome:
 * stub-access-token leads to the success screen with a stored seed, and an unknown token leads to
 * the error screen with code 401 and no seed. Setup points security.api.url at the server, and
 * setup and teardown both clear the seed for 1001. After each test, teardown also logs out and
 * drains the started-activity queue.
 */
package com.quanerex.android.security_two_fa.syverix.mvvm.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.signing.KeyStoreSeedStore
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.authentication.AuthenticationManager
import com.quanerex.android.authentication.Session
import com.quanerex.android.authentication.logout.domain.model.LogoutMode
import com.quanerex.android.security.native_reauth.domain.ReauthResult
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
import org.robolectric.shadows.ShadowLooper
import stubs.SecurityStub

@RunWith(RobolectricTestRunner::class)
class QrEnrollmentActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: SecurityStub

    @Before
    fun startServer() {
        server = SecurityStub.start()
        System.setProperty("security.api.url", server.baseUrl())
        KeyStoreSeedStore.factory().deleteSeed("1001")
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5e1f0a2b3c4d5e6f")
    }

    @After
    fun stopServer() {
        server.close()
        System.clearProperty("security.api.url")
        KeyStoreSeedStore.factory().deleteSeed("1001")
        AuthenticationManager.getInstance().logout(LogoutMode.SOFT, "test")
        ShadowLooper.idleMainLooper()
        // nextStartedActivity removes the intent it returns, so looping until null empties the
        // queue and the next test sees no intent from this one.
        while (shadowOf(app).nextStartedActivity != null) Unit
    }

    /** Signed in with the token, opens the link, activates, and answers the reauth with success. */
    private fun enrollWith(accessToken: String): QrEnrollmentActivity {
        Authentication.setSession(
            Session("1001", "TESTUSER", "MLA", null, accessToken, null, null, null, null, null, null, null)
        )
        ShadowLooper.idleMainLooper()
        val link = Uri.parse(
            "exampleapp://totp-in-app/qr-enrollment?transaction_id=tx-qr-1&client_id=7092&callback=" +
                Uri.encode("exampleapp://security/done")
        )
        val intent = Intent(Intent.ACTION_VIEW, link).setPackage(app.packageName)
        // Checks that the manifest routes this link to QrEnrollmentActivity, which building the
        // activity directly would not show.
        assertEquals(QrEnrollmentActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(QrEnrollmentActivity::class.java, intent).setup().get()

        // Activate asks for reauthentication first.
        activity.binding.actionButton.performClick()
        assertNotNull(shadowOf(activity).nextStartedActivityForResult)
        // Plays the reauth screen's reply: request code 1, RESULT_OK and a ReauthResult under
        // reauth_result. The cast to Serializable selects the putExtra overload that stores it as
        // a Serializable.
        activity.onActivityResult(1, Activity.RESULT_OK, Intent().putExtra("reauth_result", ReauthResult("reauth-1", "reauth-token") as java.io.Serializable))

        val deadline = System.currentTimeMillis() + 60_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return activity
    }

    @Test
    fun activatingEnrollsTheDeviceAndOpensTheSuccessScreen() {
        val activity = enrollWith("stub-access-token")

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(QrEnrollmentSuccessActivity::class.java.name, next.component!!.className)
        assertEquals("exampleapp://security/done", next.getStringExtra("callback"))
        assertTrue(next.getStringExtra("enrollment_id")!!.startsWith("enr-"))
        // The confirmed enrollment's seed is kept for the user.
        assertNotNull(KeyStoreSeedStore.factory().getSeedKey("1001"))
    }

    @Test
    fun aLinkWithoutCallbackClosesTheScreen() {
        // This link has a transaction_id but neither client_id nor callback, and no session is set
        // before opening it.
        val link = Uri.parse("exampleapp://totp-in-app/qr-enrollment?transaction_id=tx-qr-1")
        val intent = Intent(Intent.ACTION_VIEW, link).setPackage(app.packageName)
        val activity = Robolectric.buildActivity(QrEnrollmentActivity::class.java, intent).setup().get()

        assertTrue(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aRefusedEnrollmentOpensTheErrorScreenWithItsCode() {
        val activity = enrollWith("unknown-token")

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(QrEnrollmentErrorActivity::class.java.name, next.component!!.className)
        // getIntExtra returns the default 0 when the extra is missing, so an absent code fails
        // here as 0 rather than 401.
        assertEquals(401, next.getIntExtra("error_code", 0))
        assertNull(KeyStoreSeedStore.factory().getSeedKey("1001"))
    }
}
