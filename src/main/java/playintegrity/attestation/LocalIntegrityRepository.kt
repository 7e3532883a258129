package playintegrity.attestation

import attestation2.AttestToken
import com.quanerex.android.security.attestation.playIntegrity.model.LinkSeed
import com.quanerex.android.security.attestation.playIntegrity.source.LinkSeedLocalDataSource
import com.quanerex.android.security.attestation.playIntegrity.source.TokenLocalDataSource

/**
 * Each fetch chooses between two reads on the data source; which one runs depends only on the
 * onLocal flag.
 */
internal class LocalIntegrityRepository(
    private val tokenLocalDataSource: TokenLocalDataSource,
    private val linkSeedLocalDataSource: LinkSeedLocalDataSource
) {

    /**
     * Get token from cache
     *
     * @param onLocal: Bool, if true the token is stored in local
     */
    suspend fun fetchToken(onLocal: Boolean = false) =
        if (onLocal) tokenLocalDataSource.getAttestToken()
        else tokenLocalDataSource.loadAttestToken()

    /**
     * Get linked seed from local
     *
     * @param onLocal: Bool, if true the token is stored in local
     */
    suspend fun fetchLinkSeed(onLocal: Boolean) =
        if (onLocal) linkSeedLocalDataSource.getLinkSeed()
        else linkSeedLocalDataSource.loadLinkSeed()

    /**
     * Save token in local cache
     *
     * @param tokenToSave: AttestToken
     */
    suspend fun saveToken(tokenToSave: AttestToken) {
        tokenLocalDataSource.saveAttestToken(tokenToSave)
    }

    /**
     * Save link seed
     *
     * @param linkSeed: LinkSeed
     */
    suspend fun saveLinkSeed(linkSeed: LinkSeed) {
        linkSeedLocalDataSource.saveLinkSeed(linkSeed)
    }

    /**
     * Change token used (local)
     *
     */
    suspend fun updateTokenUse() {
        tokenLocalDataSource.changeUsedAttestToken()
    }
}
