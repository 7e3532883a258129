/*
 * Builds SingleSignOnActivity and SingleSecretKeyActivity through Robolectric. The partner package
 * is installed into the shadow package manager with a chosen signature, and the signed-in
 * session's envelope for that package carries a signature hash. askedByPartner sets the partner as
 * the calling activity before setup, then polls the main looper until the screen finishes, so the
 * tests can read its result code and intent. The @After logout clears the session so each test
 * starts signed out.
 */
package com.quanerex.android.authentication

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.os.Looper
import android.util.Base64
import app.dispatcher.subscriber.EventSubscriber
import com.quanerex.android.authentication.logout.domain.model.LogoutMode
import com.quanerex.android.data_dispatcher.core.DataDispatcher
import java.security.MessageDigest
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Single sign-on's screens opened by their intents: SingleSignOnActivity, asked by a family app
 * for the session, answers it only to a signed-in user and a caller whose signature matches the
 * session's envelope for it; SingleSecretKeyActivity asks the family app for the device's secret
 * key and publishes the key it answers with.
 */
@RunWith(RobolectricTestRunner::class)
class SingleSignOnScreensTest {
    /**
     * A getter, so each use reads the application of the current test.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    private val partner = "com.quanerex"
    /**
     * In the matching case, signIn stores this signature's SHA-256 hash, computed by hash, in the
     * envelope.
     */
    private val partnerSignature = Signature("30820122300d06092a864886f70d0101")

    private fun install(packageName: String, signature: Signature) {
        // The package is registered with exactly one signature, so that signature is the only one
        // the screen can find for the caller.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            this.packageName = packageName
            signatures = arrayOf(signature)
            applicationInfo = ApplicationInfo().apply { this.packageName = packageName }
        })
    }

    /**
     * Base64.DEFAULT output ends in a line break, and that break becomes part of the envelope
     * signature that signIn stores.
     */
    private fun hash(signature: Signature): String = Base64.encodeToString(
        MessageDigest.getInstance("SHA-256").digest(signature.toByteArray()), Base64.DEFAULT
    )

    private fun signIn(envelopeSignature: String) {
        Authentication.setSession(Session(
            "42", "TESTUSER", "MLA", null, "APP_USR-token", "Ana", "Gomez", "ana@example.com", setOf("read"),
            listOf(AccessTokenEnvelope("APP_USR-partner-token", partner, envelopeSignature)), null, null
        ))
        // Idling the main looper lets session work posted there finish before a screen is opened.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun logout() {
        AuthenticationManager.getInstance().logout(LogoutMode.SOFT, "test")
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** SingleSignOnActivity as the partner app starts it for a result. */
    private fun askedByPartner(): Activity {
        val controller = Robolectric.buildActivity(SingleSignOnActivity::class.java, Intent(context, SingleSignOnActivity::class.java))
        // The calling activity is set on the unstarted activity, before setup runs onCreate, so
        // the screen already sees the partner as its caller.
        shadowOf(controller.get()).setCallingActivity(ComponentName(partner, "$partner.MainActivity"))
        val activity = controller.setup().get()
        // Polls for up to five seconds of real time, idling 50 ms of looper time per round. If the
        // screen never finishes, the isFinishing assertions fail.
        val end = System.currentTimeMillis() + 5_000
        while (!activity.isFinishing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        return activity
    }

    @Test
    fun aSignedOutUserIsNotSharedWithThePartner() {
        install(partner, partnerSignature)
        val activity = askedByPartner()
        assertTrue(activity.isFinishing)
        // Signed out, there is no session, so the partner gets RESULT_CANCELED even though it is
        // installed with the expected signature.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    @Test
    fun thePartnerWhoseSignatureMatchesItsEnvelopeGetsTheSession() {
        install(partner, partnerSignature)
        signIn(hash(partnerSignature))
        val activity = askedByPartner()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The session comes back as a Serializable extra under the key "session".
        val shared = shadowOf(activity).resultIntent.getSerializableExtra("session") as Session
        assertEquals("42", shared.userId)
    }

    @Test
    fun aPartnerWithAnotherSignatureIsRefused() {
        // The package and signed-in envelope are the same, but the installed signature's hash no
        // longer equals the one stored in the envelope.
        install(partner, Signature("0badc0de"))
        signIn(hash(partnerSignature))
        val activity = askedByPartner()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    @Test
    fun theSecretKeyTheFamilyAppAnswersWithIsPublished() {
        install(partner, partnerSignature)
        val received = mutableListOf<ByteArray>()
        // The subscription is made before the activity is built, so a key published while the
        // result is handled is captured.
        DataDispatcher.subscribe("auth_secret_key", EventSubscriber { bundle: Bundle ->
            bundle.getByteArray("auth_secret_bundle_key")?.let { received += it }
        })
        val activity = Robolectric.buildActivity(SingleSecretKeyActivity::class.java).setup().get()

        // The screen starts the partner package's SingleSignOnActivity for a result, and the test
        // answers in its place with three bytes.
        val asked = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ComponentName(partner, SingleSignOnActivity::class.java.name), asked.intent.component)
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, Intent().putExtra("secret_key", byteArrayOf(1, 2, 3)))
        shadowOf(Looper.getMainLooper()).idle()

        // single() also fails if the key was published more than once.
        assertArrayEquals(byteArrayOf(1, 2, 3), received.single())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutAFamilyAppTheSecretKeyScreenCloses() {
        val activity = Robolectric.buildActivity(SingleSecretKeyActivity::class.java).setup().get()
        // No partner package is installed, so the screen finishes during setup without asking
        // anyone.
        assertTrue(activity.isFinishing)
    }
}
