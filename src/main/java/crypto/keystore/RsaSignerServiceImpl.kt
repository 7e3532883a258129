package crypto.keystore

import android.content.Context
import android.text.TextUtils
import com.quanerex.android.mobile_cryptography.core.domain.error.CryptoError
import com.quanerex.android.mobile_cryptography.core.infrastructure.repository.AndroidKeyStoreHelper
import crypto.SignableData
import crypto.service.KeyService
import crypto2.SecretDecoder
import java.security.PrivateKey

class RsaSignerServiceImpl(
    private val signerService: SecretDecoder,
    private val keyRepository: AndroidKeyStoreHelper,
    private val aliasService: AliasService
) : KeyService {

    override fun getPublicKey(alias: String?): ByteArray? {
        // An explicit alias wins; otherwise the stored one is used, and with neither there is no
        // key to read.
        val resolvedAlias = alias ?: aliasService.getAlias() ?: return null
        return keyRepository.getPublicKeyBytes(resolvedAlias)
    }

    override fun ensureKey(context: Context?, alias: String?): Boolean {
        val resolvedAlias = resolveAlias(alias)
        // Presence of the public key bytes is what decides whether a key pair already exists for
        // the alias.
        val rsaPrivateKey = keyRepository.getPublicKeyBytes(resolvedAlias)
        return if (rsaPrivateKey == null) {
            // Creation runs only when no key is found, so repeated calls keep an existing pair.
            keyRepository.createKeyPair(resolvedAlias)
        } else {
            true
        }
    }

    /**
     * Synchronized so concurrent sign calls do not interleave alias lookup and key use.
     */
    @Synchronized
    override fun sign(data: SignableData, alias: String?): String =
        signerService.decode(
            data,
            (alias ?: aliasService.getAlias()
                ?: throw CryptoError("CryptoRSAServiceImpl: Unable to obtain alias")).getPrivateKey()
                ?: throw CryptoError("CryptoRSAServiceImpl: Unable to obtain PrivateKey")
        )

    override fun reset(): Boolean {
        // Without a stored alias there is nothing to delete, so reset reports false.
        val alias = aliasService.getAlias() ?: return false

        val result = keyRepository.deleteKey(alias)
        // The store is only queried after a successful delete; its result is not used.
        if (result) aliasService.hasAlias()
        return result
    }

    /**
     * Resuelve el alias a usar: el recibido, el guardado en [aliasService] si no está vacío,
     * o uno nuevo generado.
     *
     * @param alias Alias de la clave (opcional).
     * @return Alias resuelto, o null si no se pudo generar uno.
     */
    private fun resolveAlias(alias: String?): String? =
        alias ?: aliasService.getAlias().takeIf { !TextUtils.isEmpty(it) } ?: aliasService.generateAlias()

    /**
     * Obtiene la clave privada asociada a este alias en [keyRepository].
     */
    private fun String.getPrivateKey(): PrivateKey? = keyRepository.getPrivateKey(this)
}
