/*
 * Keeps one AttestToken in memory and in local storage under the attest-token key, and can mark
 * that token used in both places.
 */
package com.quanerex.android.security.attestation.playIntegrity.source

import com.quanerex.android.security.attestation.playIntegrity.utils.StorageKeys
import attestation2.AttestToken

internal class TokenLocalDataSource : LocalDataSource() {

    private var attestToken: AttestToken? = null

    suspend fun changeUsedAttestToken() {
        // The loaded object is the cached instance, so setting used also changes the in-memory
        // copy; with no stored token nothing happens.
        loadAttestToken()?.let {
            it.used = true
            save(StorageKeys.attestTokenKey(), it)
        }
    }

    suspend fun loadAttestToken(): AttestToken? {
        return attestToken ?: load(
            StorageKeys.attestTokenKey(),
            AttestToken::class.java
        )?.also { attestToken = it }
    }

    fun getAttestToken(): AttestToken? = attestToken

    suspend fun saveAttestToken(attestToken: AttestToken) {
        this.attestToken = attestToken

        save(StorageKeys.attestTokenKey(), attestToken)
    }
}
