package com.quanerex.android.authentication_enrollment.usecase

import android.content.Context
import com.quanerex.android.authentication_enrollment.data.repository.EnrollmentRepository
import crypto.result.CryptoResult
import cryptography.CryptoDependencies

/**
 * Collaborator responsible for creating the key pair and the secret key and,
 * when no key state is stored yet and both succeed, recording it in the repository.
 */
class EnrollmentReadinessChecker(
    private val context: Context,
    private val repository: EnrollmentRepository,
) {
    private val keyChecker = CryptoDependencies.getGenerateAsymmetricKeyPair()
    private val deviceChecker = CryptoDependencies.getGenerateSymmetricSecretKey()

    var keyAlias: String? = null

    /**
     * Runs at most once per stored state: any stored value, true or false, skips key creation.
     */
    fun markEnrollmentIfReady() {
        if (repository.getKeysCreated() != null) {
            return
        }

        // A null keyAlias is passed through as is when it has not been set.
        val keyPairResult = keyChecker.createKeyPair(context, keyAlias)
        val secretKeyResult = deviceChecker.createSecretKey()

        // The flag is set only when both keys were created; a single failure leaves it null so the
        // next call retries both.
        if (keyPairResult is CryptoResult.Success && secretKeyResult is CryptoResult.Success) {
            repository.setKeysCreated(true)
        }
    }
}
