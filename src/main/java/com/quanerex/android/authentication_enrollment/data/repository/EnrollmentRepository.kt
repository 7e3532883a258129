/*
 * Exposes enrollment operations from two sources: suspend calls forwarded unchanged to a remote
 * data source, and synchronous reads, writes and clears of two boolean flags (keys generated and
 * enrollment pending) in a local storage manager. The getters return Boolean?, so callers must
 * handle a missing value. clearUserData combines the two separate clear operations.
 */
package com.quanerex.android.authentication_enrollment.data.repository

import com.quanerex.android.authentication_enrollment.data.model.EnrollmentSession
import enrollment.EnrollmentRemoteDataSource
import enrollment.EnrollmentStorageManager

class EnrollmentRepository(
    private val remoteDataSource: EnrollmentRemoteDataSource,
    private val localDataSource: EnrollmentStorageManager
) {
    suspend fun fetchPublicKey() =
        remoteDataSource.fetchEnrollmentData()

    suspend fun savePublicKey(
        session: EnrollmentSession,
        type: String,
        key: String,
        alg: String,
        cipher: String,
        value: String,
        sig: String
    ) = remoteDataSource.savePublicKey(session, type, key, alg, cipher, value, sig)

    suspend fun updatePublicKey(
        session: EnrollmentSession,
        enrollmentId: String,
        userEmail: String,
    ) = remoteDataSource.updatePublicKey(session, enrollmentId, userEmail)

    fun getKeysCreated(): Boolean? = localDataSource.getCryptoKeysGenerated()

    fun isEnrollmentPending(): Boolean? = localDataSource.getPendingEnrollment()

    fun setKeysCreated(value: Boolean) {
        localDataSource.setCryptoKeysGenerated(value)
    }

    fun setEnrollmentPending(value: Boolean) {
        localDataSource.setPendingEnrollment(value)
    }

    fun clearEnrollmentData() {
        localDataSource.clearPendingEnrollmentCache()
    }

    fun clearLocalSession() {
        localDataSource.clearCryptoKeysCache()
    }

    /**
     * Clears the pending-enrollment cache first and then the crypto-key cache, going through the
     * two public clear methods above.
     */
    fun clearUserData() {
        clearEnrollmentData()
        clearLocalSession()
    }
}
