/*
 * Keeps one PublicKeyDecryptLocal in memory and in local storage under the public-key key;
 * loadPublicKeyDecrypt reads storage only while the cached copy is null.
 */
package com.quanerex.android.security.attestation.playIntegrity.source

import com.quanerex.android.security.attestation.attestationPlus.model.PublicKeyDecryptLocal
import com.quanerex.android.security.attestation.playIntegrity.utils.StorageKeys

internal class PublicKeyLocalDataSource : LocalDataSource() {

    private var publicKeyDecrypt: PublicKeyDecryptLocal? = null

    suspend fun loadPublicKeyDecrypt(): PublicKeyDecryptLocal? {
        return publicKeyDecrypt ?: load(
            StorageKeys.publicKeyKey(),
            PublicKeyDecryptLocal::class.java
        ).also { publicKeyDecrypt = it }
    }

    fun getPublicKeyDecrypt(): PublicKeyDecryptLocal? = publicKeyDecrypt

    suspend fun savePublicKeyDecrypt(publicKeyDecrypt: PublicKeyDecryptLocal) {
        // The cache is set before save runs, so it holds the new value even if save throws.
        this.publicKeyDecrypt = publicKeyDecrypt

        save(StorageKeys.publicKeyKey(), publicKeyDecrypt)
    }
}
