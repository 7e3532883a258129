package crypto.keystore

import android.security.keystore.KeyProperties
import android.security.keystore.KeyProtection
import com.quanerex.android.mobile_cryptography.core.domain.error.CryptoError
import com.quanerex.android.mobile_cryptography.core.infrastructure.repository.AndroidKeyStoreHelper
import com.quanerex.android.mobile_cryptography.core.util.CacheUtils
import crypto.SignableData
import crypto.service.AliasService as SeedService
import crypto.seed.HmacSha256Signer
import java.security.KeyStore
import javax.crypto.spec.SecretKeySpec

/**
 * Servicio para firmar datos usando una semilla (HMAC).
 * Mantiene un caché de alias y almacena las claves en el KeyStore.
 */
class SeedSignerServiceImpl(
    private val keyRepositoryNative: AndroidKeyStoreHelper,
    private val signerService: HmacSha256Signer
) : SeedService {

    /**
     * Firma los datos usando la clave Seed asociada a [alias].
     * @param data Datos a firmar
     * @param alias Alias de la semilla en el KeyStore
     * @return Firma
     * @throws CryptoError si no existe la clave
     */
    override fun sign(data: SignableData, alias: String): String {
        return keyRepositoryNative.getSecretKey(buildSeedAlias(alias))
            ?.let { signerService.decode(data, it) }
            ?: throw CryptoError("CryptoSeedService: Unable to obtain secret key")
    }

    /**
     * Obtiene la lista de alias actualmente cacheados.
     * @return Lista de alias
     */
    override fun getCachedSeeds(): List<String> = CacheUtils.getAliasList()

    /**
     * Almacena una nueva semilla en el KeyStore y actualiza el caché.
     * @param seed Semilla en texto UTF-8
     * @param alias Alias asociado
     * @return true si se almacenó correctamente
     */
    override fun storeSeed(seed: String, alias: String): Boolean {
        // The seed's UTF-8 bytes become the raw HMAC-SHA256 key material.
        val secretKey = SecretKeySpec(seed.toByteArray(Charsets.UTF_8), ALGORITH_SEED_TYPE)
        val keyStoreEntry = KeyStore.SecretKeyEntry(secretKey)

        // The key is restricted to signing, matching its use in sign.
        val keyStoreProtection = KeyProtection.Builder(KeyProperties.PURPOSE_SIGN).build()
        val result =
            keyRepositoryNative.storeEntry(buildSeedAlias(alias), keyStoreEntry, keyStoreProtection)

        // The alias is cached only when storeEntry succeeded.
        if (result) CacheUtils.addAlias(alias)
        return result
    }

    /**
     * The caller's alias is wrapped in a fixed prefix, e.g. "abc" becomes
     * "meli.key.alias.seed.abc"; sign and storeSeed must both use it to find the same entry.
     */
    private fun buildSeedAlias(alias: String): String = "meli.key.alias.seed.%s".format(alias)

    private companion object {
        const val ALGORITH_SEED_TYPE = "HmacSHA256"
    }
}
