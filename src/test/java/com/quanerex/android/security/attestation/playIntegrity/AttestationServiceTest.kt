package com.quanerex.android.security.attestation.playIntegrity

import android.app.Activity
import android.content.Context
import android.os.Looper
import app.commons.CountryConfigManager
import app.eventbus.EventBus
import app.login2.LoginTransactionHandler
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.integrity.IntegrityManager
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.IntegrityTokenResponse
import com.google.android.play.core.integrity.StandardIntegrityException
import com.google.android.play.core.integrity.StandardIntegrityManager
import com.quanerex.android.addresses.zipcode.views.ZipCodeFinderWebViewActivity
import com.quanerex.android.commons.core.model.SiteId
import com.quanerex.android.login.api.data.LoginTransactionResource
import com.quanerex.android.login.api.data.RequestContextResource
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.AfterClass
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import stubs.SecurityStub

/**
 * The attest-token service against the security server's stand-in: the token the start prepares
 * goes out with a login, once; a page's attest_device gets a token whose challenge asks for Play
 * Integrity once its Play Integrity token was associated with it.
 */
@RunWith(RobolectricTestRunner::class)
class AttestationServiceTest {

    /**
     * The device's Play Integrity, which Robolectric has not: a classic request's token is made from
     * its nonce; the standard provider is not prepared, as without the Play Store.
     */
    @Implements(IntegrityManagerFactory::class)
    class PlayIntegrityOfTheDevice {
        companion object {
            val nonces = CopyOnWriteArrayList<String>()

            @JvmStatic
            @Implementation
            fun create(context: Context): IntegrityManager = IntegrityManager { request ->
                nonces += request.nonce()
                Tasks.forResult(object : IntegrityTokenResponse() {
                    override fun token() = "pi-" + request.nonce()
                    override fun showDialog(activity: Activity, type: Int) = Tasks.forResult(0)
                })
            }

            @JvmStatic
            @Implementation
            fun createStandard(context: Context): StandardIntegrityManager = StandardIntegrityManager {
                Tasks.forException(StandardIntegrityException::class.java.getDeclaredConstructor(Int::class.java, Throwable::class.java)
                    .apply { isAccessible = true }.newInstance(-2, null))
            }
        }
    }

    companion object {
        private lateinit var server: SecurityStub

        /** Before the app starts, so that the start's attestation reaches the stand-in. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = SecurityStub.start()
            System.setProperty("security.api.url", server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
            System.clearProperty("security.api.url")
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    private fun <T> awaitValue(read: () -> T?): T? {
        val end = System.currentTimeMillis() + 20_000
        var value = read()
        while (value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
            value = read()
        }
        return value
    }

    private fun loginAttestation(): String {
        val resource = LoginTransactionResource().apply { context = RequestContextResource() }
        val handler = LoginTransactionHandler()
        handler.createTransaction(app, resource)
        // A transaction handler stays on the request bus, where it would take later logins' answers too.
        EventBus.unregister(handler)
        return resource.context.attestation.token
    }

    @Test
    fun theTokenTheStartPreparedGoesWithALoginOnce() {
        val token = awaitValue { loginAttestation().takeIf { it != "attestation_empty" } }
        assertTrue("$token", token!!.startsWith("at-"))
        assertNotEquals(token, loginAttestation())
    }

    @Test
    @Config(shadows = [PlayIntegrityOfTheDevice::class], instrumentedPackages = ["com.google.android.play.core.integrity"])
    fun aPagesAttestDeviceGetsAChallengedTokenOnceItsPlayIntegrityTokenIsAssociated() {
        CountryConfigManager.updateCountry(SiteId.MLB, app)
        val page = Robolectric.buildActivity(ZipCodeFinderWebViewActivity::class.java).setup().get()
        val answers = CopyOnWriteArrayList<String>()
        val attestDevice = {
            answers.clear()
            page.onJsMessage(page.webView, "attest_device", null) { result, error -> answers += (result ?: "failed: $error").toString() }
            awaitValue { answers.firstOrNull() }
        }
        // The start's token (its source needs no challenge) is handed out once; the next call gets
        // another one or, none being at hand yet, is told so at once while one is made in the background.
        val first = awaitValue { attestDevice()!!.takeUnless { it.startsWith("failed") } }!!
        assertTrue(first, first.startsWith("at-"))
        val second = attestDevice()!!
        assertTrue(second, second == "failed: Create Attest failure: on Attestation: login" || (second.startsWith("at-") && second != first))

        val token = awaitValue { attestDevice()!!.takeUnless { it.startsWith("failed") } }
        assertTrue("$token", token!!.startsWith("at-"))
        assertNotEquals(first, token)
        assertTrue(PlayIntegrityOfTheDevice.nonces.isNotEmpty())
        CountryConfigManager.currentConfig = null
    }
}
