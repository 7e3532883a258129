/*
 * Declares, in a companion object, the storage identifiers and temporary definitions for the
 * crypto group, so callers read them as static values without an instance. Each definition ties a
 * PropertyId to cryptoGroup with a description, a number, an empty Ttl(), app scope and encrypted
 * security.
 */
package crypto

import app.routing.ParamsProvider
import app.routing.PropertyId
import app.routing.SecurityType
import app.routing.TeamId
import app.routing.TemporaryDefinition
import app.routing.Ttl
import com.quanerex.android.local.storage.catalog.Scope

abstract class CryptoCatalog : ParamsProvider {

    companion object {

        /**
         * Every definition below passes this group, so all crypto entries share one TeamId.
         */
        val cryptoGroup = TeamId("mobile_arq_crypto")

        val keyPairKey = PropertyId("crypto_keypair")
        val keyPairItem =
            TemporaryDefinition(
                keyPairKey,
                cryptoGroup,
                "KeyPair alias to identify the actual random generated alias",
                100,
                ttl = Ttl(),
                scope = Scope.APP,
                securityType = SecurityType.EncryptedSecurity
            )

        val secretKeyKey = PropertyId("crypto_secret_key")
        val secretKeyItem =
            TemporaryDefinition(
                secretKeyKey,
                cryptoGroup,
                "SecretKey, key to identify the key stored",
                100,
                ttl = Ttl(),
                scope = Scope.APP,
                securityType = SecurityType.EncryptedSecurity
            )

        /**
         * Only an identifier: unlike the other keys, no TemporaryDefinition is declared for it
         * here.
         */
        val migratedAliasesFlag = PropertyId("crypto_migrated_aliases_flag")


        val caltaVanAliases = PropertyId("crypto_device_sign_aliases")
        val caltaVanItem =
            TemporaryDefinition(
                caltaVanAliases,
                cryptoGroup,
                "Aliases that have a seed stored in KeyStore",
                1000,
                ttl = Ttl(),
                scope = Scope.APP,
                securityType = SecurityType.EncryptedSecurity
            )
    }
}
