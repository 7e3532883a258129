/*
 * Reads and clears two optional boolean flags kept in the enrollment key-value store, caching each
 * flag in memory after a non-null read. Each getter returns its cached value when set; otherwise
 * it opens the flag's key against the store's team and reads it. A failure opening the key is
 * reported to the crash tracker and yields null. The clear methods reset the cache first, then
 * remove the stored value.
 */
package com.quanerex.android.authentication_enrollment.data.source

import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.local.storage.error.LocalStorageError

import crashtrack.CrashTracker

import kvs.EnrollmentKvs

import storageaccess.execute

import storageresult.StorageResult

class EnrollmentLocalDataSource {
    /**
     * Shared reporter for failures opening a key; it wraps the error for the crash tracker and
     * does not rethrow.
     */
    private val onFailureDo: (LocalStorageError) -> Unit = { error ->
        CrashTracker.trackException(
            TrackableException(
                "An error occurred trying to perform a transaction on Enrollment LocalStorage's KVS",
                error
            )
        )
    }

    /**
     * Null means not loaded, so a stored null or a failed read is never effectively cached and the
     * next call reads storage again.
     */
    private var cachedFirstFlag: Boolean? = null
    private var cachedSecondFlag: Boolean? = null

    fun getFirstFlag(): Boolean? {
        cachedFirstFlag?.let { isStoredBiometricEnabled ->
            return isStoredBiometricEnabled
        }

        val team = EnrollmentKvs.team

        // Example: a stored true is returned and cached, so later calls skip storage until
        // clearStoredFlagB runs; a failed get returns null and leaves the cache empty.
        return when (val result = EnrollmentKvs.firstFlagKey.execute(team)) {
            is StorageResult.Success -> result.value.let { storedItem ->
                // A failed read yields null instead of being reported.
                val isBiometricEnabled = when (val resultType = storedItem.get()) {
                    is StorageResult.Failure -> null
                    is StorageResult.Success -> resultType.value
                }

                isBiometricEnabled
            }.also { isBiometricEnabled ->
                cachedFirstFlag = isBiometricEnabled
            }

            is StorageResult.Failure -> {
                onFailureDo(result.error)
                null
            }
        }
    }

    /**
     * Removes the value behind firstFlagKey, which getFirstFlag reads. The cache is reset before
     * storage is touched, so it stays cleared even if removal throws.
     */
    fun clearStoredFlagB() {
        cachedFirstFlag = null

        val team = EnrollmentKvs.team

        val result = EnrollmentKvs.firstFlagKey.execute(team)
        // Removal errors are thrown; errors opening the storage are only reported.
        if (result is StorageResult.Success) {
            when (val removal = result.value.remove()) {
                is StorageResult.Failure -> throw removal.error
                is StorageResult.Success -> removal
            }
        }
        result.errorOrNull()?.let { localStorageError ->
            onFailureDo(localStorageError)
        }
    }

    /**
     * Same steps as getFirstFlag, applied to secondFlagKey with its own cache field.
     */
    fun getSecondFlag(): Boolean? {
        cachedSecondFlag?.let { isStoredBiometricEnabled ->
            return isStoredBiometricEnabled
        }

        val team = EnrollmentKvs.team

        return when (val result = EnrollmentKvs.secondFlagKey.execute(team)) {
            is StorageResult.Success -> result.value.let { storedItem ->
                val isBiometricEnabled =
                    when (val resultType = storedItem.get()) {
                        is StorageResult.Failure -> null
                        is StorageResult.Success -> resultType.value
                    }

                isBiometricEnabled
            }.also { isBiometricEnabled ->
                cachedSecondFlag = isBiometricEnabled
            }

            is StorageResult.Failure -> {
                onFailureDo(result.error)
                null
            }
        }
    }

    /**
     * Removes the value behind secondFlagKey, which getSecondFlag reads, with the same ordering
     * and error handling as clearStoredFlagB.
     */
    fun clearStoredFlagA() {
        cachedSecondFlag = null

        val team = EnrollmentKvs.team

        val result = EnrollmentKvs.secondFlagKey.execute(team)
        if (result is StorageResult.Success) {
            when (val removal = result.value.remove()) {
                is StorageResult.Failure -> throw removal.error
                is StorageResult.Success -> removal
            }
        }
        result.errorOrNull()?.let { localStorageError ->
            onFailureDo(localStorageError)
        }
    }
}
