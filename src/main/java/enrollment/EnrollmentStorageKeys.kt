/*
 * Holds the storage identifiers for enrollment state: one team id and two property ids, each built
 * from a fixed string, reached through the companion's getters. Two TemporaryDefinition values
 * pair each property id with the team id, with app scope, encrypted security, a default Ttl and
 * priority 100.
 */
package enrollment

import app.routing.ParamsProvider
import app.routing.PropertyId
import app.routing.SecurityType
import app.routing.TeamId
import app.routing.TemporaryDefinition
import app.routing.Ttl
import com.quanerex.android.local.storage.catalog.Scope

abstract class EnrollmentStorageKeys : ParamsProvider {

    companion object Keys {

        /**
         * The constants used here are declared further down, but const values are compile-time
         * constants, so these ids still get the set strings.
         */
        private val authEnrollmentKey: TeamId = TeamId(AUTH_ENROLLMENT_KEY)
        private val pendingEnrollmentKey: PropertyId = PropertyId(PENDING_ENROLLMENT_KEY)
        private val generatedCryptoKeysKey: PropertyId = PropertyId(GENERATED_CRYPTO_KEYS_KEY)

        /**
         * Flag for the pending-enrollment property; its description string is the same text that
         * goes into storage metadata.
         */
        private val pendingEnrollmentFlag: TemporaryDefinition =
            TemporaryDefinition(
                propertyId = pendingEnrollmentKey,
                teamId = authEnrollmentKey,
                description = PENDING_ENROLLMENT_DESCRIPTION,
                priority = LOW_PRIORITY,
                ttl = Ttl(),
                scope = Scope.APP,
                securityType = SecurityType.EncryptedSecurity
            )

        /**
         * Same settings as pendingEnrollmentFlag, differing only in property id and description.
         */
        private val cryptoKeysGeneratedFlag: TemporaryDefinition =
            TemporaryDefinition(
                propertyId = generatedCryptoKeysKey,
                teamId = authEnrollmentKey,
                description = AUTH_ENROLLMENT_KEYSTORE_DESCRIPTION,
                priority = LOW_PRIORITY,
                ttl = Ttl(),
                scope = Scope.APP,
                securityType = SecurityType.EncryptedSecurity
            )

        /**
         * Each getter returns the single instance made when the companion is set up, so every
         * caller gets the same id object.
         */
        fun getPendingEnrollmentKey(): PropertyId {
            return pendingEnrollmentKey
        }

        fun getGeneratedCryptoKeysKey(): PropertyId {
            return generatedCryptoKeysKey
        }

        fun getAuthEnrollmentKey(): TeamId {
            return authEnrollmentKey

        }

        private const val PENDING_ENROLLMENT_KEY = "pending_enrollment"
        private const val GENERATED_CRYPTO_KEYS_KEY = "generated_crypto_keys"
        private const val AUTH_ENROLLMENT_KEY = "auth_enrollment"
        private const val PENDING_ENROLLMENT_DESCRIPTION = "Flag que indica si existe o no un Enrollment pendiente."
        private const val AUTH_ENROLLMENT_KEYSTORE_DESCRIPTION = "Flag que indica si las keys de cryptography fueron generadas."
        private const val LOW_PRIORITY = 100
    }
}
