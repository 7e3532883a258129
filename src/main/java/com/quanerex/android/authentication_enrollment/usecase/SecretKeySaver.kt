package com.quanerex.android.authentication_enrollment.usecase

import com.quanerex.android.authentication_enrollment.data.repository.EnrollmentRepository
import crypto.result.CryptoResult
import cryptography.CryptoDependencies

/**
 * Collaborator responsible for saving the secret key.
 * If no enrollment state is stored yet and saving succeeds, marks an enrollment as pending.
 */
class SecretKeySaver(
    private val repository: EnrollmentRepository,
) {
    private val cryptoProvider = CryptoDependencies.getSaveSecretKey()

    /**
     * Does nothing once any enrollment state is stored, so a later key never overwrites the
     * pending flag.
     */
    fun saveSecretKey(secretKey: ByteArray) {
        if (repository.isEnrollmentPending() != null) return

        val result = cryptoProvider.saveSecretKey(secretKey)
        // On failure the state stays null, so a later call tries again.
        if (result is CryptoResult.Success) {
            repository.setEnrollmentPending(true)
        }
    }
}
