package playintegrity.attestation

import attestation2.AttestToken
import com.quanerex.android.security.attestation.playIntegrity.model.LinkSeed
import com.quanerex.android.security.attestation.playIntegrity.source.LinkSeedLocalDataSource
import com.quanerex.android.security.attestation.playIntegrity.source.TokenLocalDataSource
import com.quanerex.android.security.attestation.playIntegrity.utils.ConfigService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The attest-token service's local repository, as AttestationServiceImpl builds it, after the app's
 * start: it keeps a token and a link seed in memory and in the app's local storage, reads them back
 * where ConfigService's flag defaults say, and updateTokenUse marks the token used in both.
 */
@RunWith(RobolectricTestRunner::class)
class LocalIntegrityRepositoryTest {

    private fun newRepository() = LocalIntegrityRepository(TokenLocalDataSource(), LinkSeedLocalDataSource())

    @Test
    fun theRepositoryKeepsTheTokenAndLinkSeedAndMarksTheTokenUsed() = runBlocking {
        val config = ConfigService()
        config.init(RuntimeEnvironment.getApplication(), "login")
        assertNotNull(config.deviceId)
        assertNotNull(config.session)
        assertNotNull(config.fingerprint)

        val repository = newRepository()
        val token = AttestToken("attest-1", System.currentTimeMillis() + 60_000, false)
        repository.saveToken(token)
        repository.saveLinkSeed(LinkSeed("seed-1"))
        assertSame(token, repository.fetchToken(config.tokenOnlyInMemory))
        assertEquals("seed-1", repository.fetchLinkSeed(config.linkSeedOnlyInMemory)?.token)

        // A new repository (the next start) has nothing in memory and reads both from storage.
        val next = newRepository()
        assertNull(next.fetchToken(true))
        assertNull(next.fetchLinkSeed(true))
        assertEquals("attest-1", next.fetchToken(false)?.token)
        assertFalse(next.fetchToken(true)!!.used)
        assertEquals("seed-1", next.fetchLinkSeed(false)?.token)

        repository.updateTokenUse()
        assertTrue(repository.fetchToken(config.tokenOnlyInMemory)!!.used)
        assertTrue(newRepository().fetchToken(false)!!.used)
    }
}
