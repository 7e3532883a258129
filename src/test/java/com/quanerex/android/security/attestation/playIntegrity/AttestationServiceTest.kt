package com.quanerex.android.security.attestation.playIntegrity

import android.app.Activity
import android.content.Context
import android.os.Looper
import app.attestation2.AttestationCallback
import app.attestation2.AttestationManager
import app.login2.LoginTransactionHandler
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.integrity.IntegrityManager
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.IntegrityTokenResponse
import com.google.android.play.core.integrity.StandardIntegrityException
import com.google.android.play.core.integrity.StandardIntegrityManager
import com.quanerex.android.configuration.manager.Configurable
import com.quanerex.android.login.api.data.LoginTransactionResource
import com.quanerex.android.login.api.data.RequestContextResource
import com.quanerex.android.security.attestation.configuration.AttestationConfiguration
import java.util.ServiceLoader
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import stubs.SecurityStub

/**
 * The attest-token service against the security server's stand-in: the token the start prepares
 * goes out with a login, once; a token whose challenge asks for Play Integrity is kept only after
 * its Play Integrity token was associated with it.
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

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: SecurityStub

    @Before
    fun startServer() {
        server = SecurityStub.start()
        System.setProperty("security.api.url", server.baseUrl())
    }

    @After
    fun stopServer() {
        server.close()
        System.clearProperty("security.api.url")
    }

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
        LoginTransactionHandler().createTransaction(app, resource)
        return resource.context.attestation.token
    }

    @Test
    fun theTokenTheStartPreparedGoesWithALoginOnce() {
        ServiceLoader.load(Configurable::class.java).first { it is AttestationConfiguration }.configure(app)

        val token = awaitValue { loginAttestation().takeIf { it != "attestation_empty" } }
        assertTrue("$token", token!!.startsWith("at-"))
        assertNotEquals(token, loginAttestation())
    }

    @Test
    @Config(shadows = [PlayIntegrityOfTheDevice::class], instrumentedPackages = ["com.google.android.play.core.integrity"])
    fun aChallengedTokenIsHandedOutOnceItsPlayIntegrityTokenIsAssociated() {
        val answers = CopyOnWriteArrayList<String>()
        val callback = object : AttestationCallback {
            override fun onSuccess(result: String) { answers += result }
            override fun onFailure(result: String) { answers += "failed: $result" }
        }
        // None is at hand yet: the caller is told at once and a token is made in the background.
        AttestationManager.getInstance().attest(app, "reauth/op-1", callback)
        assertEquals("failed: Create Attest failure: on Attestation: reauth/op-1", awaitValue { answers.firstOrNull() })

        val token = awaitValue {
            answers.clear()
            AttestationManager.getInstance().attest(app, "reauth/op-1", callback)
            awaitValue { answers.firstOrNull() }!!.takeUnless { it.startsWith("failed") }
        }
        assertTrue("$token", token!!.startsWith("at-"))
        assertTrue(PlayIntegrityOfTheDevice.nonces.isNotEmpty())
    }
}
