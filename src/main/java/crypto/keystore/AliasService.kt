package crypto.keystore

import com.quanerex.android.mobile_cryptography.core.infrastructure.repository.AliasStore
import crypto.CryptoCatalog
import java.util.UUID

/**
 * Servicio encargado de generar y gestionar el alias asociado a la clave RSA.
 *
 * Delegación:
 * - Usa [AliasStore] para persistencia
 */
class AliasService(
    private val aliasRepository: AliasStore
) {
    /**
     * Genera un nuevo alias aleatorio y lo pasa al store.
     * @return Alias generado o null si el store no lo acepta
     */
    fun generateAlias(): String? {
        // A random UUID makes each generated alias unique across calls.
        val random = UUID.randomUUID().toString()
        val alias = "$ALIAS_KEY_PREFIX.$random"
        // The alias is returned only when the store reports it under the crypto group; otherwise
        // callers receive null.
        return if (aliasRepository.hasAlias(CryptoCatalog.keyPairKey, alias)) alias else null
    }

    /** Recupera el alias actual almacenado. */
    fun getAlias(): String? = aliasRepository.getAlias(CryptoCatalog.keyPairKey)

    /** Consulta el store por el grupo de alias. */
    fun hasAlias(): Boolean = aliasRepository.containsId(CryptoCatalog.keyPairKey)

    /**
     * The prefix scopes every generated alias as "prefix.uuid".
     */
    private companion object {
        const val ALIAS_KEY_PREFIX = "com.quanerex.networking"
    }
}
