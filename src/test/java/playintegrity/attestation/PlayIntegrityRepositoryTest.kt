package playintegrity.attestation

import attestation.client.AttestationServiceProvider
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession
import com.quanerex.android.security.attestation.playIntegrity.model.AssociateToken
import com.quanerex.android.security.attestation.playIntegrity.model.AssociateTokenRequest
import com.quanerex.android.security.attestation.playIntegrity.model.AttestTokenRequest
import com.quanerex.android.security.attestation.playIntegrity.source.PlayIntegrityRemoteSource
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.SecurityStub

/**
 * The attest-token service's remote calls against the security server's stand-in: a new attest
 * token comes with a Play Integrity challenge, and the token is then associated with a Play
 * Integrity token, which gives the link seed.
 */
@RunWith(RobolectricTestRunner::class)
class PlayIntegrityRepositoryTest {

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

    @Test
    fun aNewAttestTokenIsAssociatedWithAPlayIntegrityTokenAndGivesALinkSeed() = runBlocking {
        val repository = PlayIntegrityRepository(PlayIntegrityRemoteSource(AttestationServiceProvider()))
        val session = MobileDeviceProfileSession(RuntimeEnvironment.getApplication())

        val created = repository.attestToken(AttestTokenRequest(session, null, "login", "mobile-1", null), 5000)
        val token = created.getAttestToken()
        assertTrue(token.expiry > System.currentTimeMillis())
        assertTrue(created.getPiToken().generate)
        assertTrue(created.getPiToken().nonce.token.isNotEmpty())

        val associated = repository.associateToken(AssociateTokenRequest(AssociateToken(token.token, "pi-token"), session), 5000)
        assertNotNull(associated.body()!!.linkSeed!!.token)

        // A token the server did not issue is refused without an exception: the service reads the
        // unsuccessful answer.
        val refused = repository.associateToken(AssociateTokenRequest(AssociateToken("at-unknown", "pi-token"), session), 5000)
        assertEquals(404, refused.code())
        assertNull(refused.body())
    }
}
