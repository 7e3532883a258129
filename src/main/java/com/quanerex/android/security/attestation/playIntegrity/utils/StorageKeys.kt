/*
 * Holds the fixed storage identifiers for attestation data: one TeamId scope and four PropertyId
 * keys for the attest token, its plus variant, the link seed and the public key. Each accessor
 * returns the same shared instance on every call.
 */
package com.quanerex.android.security.attestation.playIntegrity.utils

import app.routing.ParamsProvider
import app.routing.PropertyId
import app.routing.TeamId

abstract class StorageKeys : ParamsProvider {

    companion object {
        private val attestationScope = TeamId("security_attestation")
        private val attestTokenKey = PropertyId("security_attest_token")
        private val linkSeedKey = PropertyId("security_link_seed")
        private val publicKeyKey = PropertyId("security_public_key")
        private val attestTokenPlusKey = PropertyId("security_attest_token_plus")

        fun attestTokenKey(): PropertyId = attestTokenKey

        fun getAttestTokenPlusKey(): PropertyId = attestTokenPlusKey

        fun linkSeedKey(): PropertyId = linkSeedKey

        fun publicKeyKey(): PropertyId = publicKeyKey

        fun folderKey(): TeamId = attestationScope
    }
}
