package enrollment

import app.brivilix.CrashReporter
import app.localstorage.StorageProvider as LocalStorageFacade
import app.storage.result.StorageResult
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.local.storage.error.LocalStorageError

/**
 * Caches each flag in memory after the first successful read. A null cache means the value is not
 * known yet, so the next read goes to storage.
 */
class EnrollmentStorageManager {

    private var pendingEnrollmentCache: Boolean? = null

    private var cryptoKeysCache: Boolean? = null

    /**
     * Every storage failure in this class goes through this listener, which only reports it and
     * never rethrows.
     */
    private val errorListener: (LocalStorageError) -> Unit = { logStorageError(it) }

    private fun logStorageError(error: LocalStorageError) {
        val exception = TrackableException(
            "An error occurred trying to perform a transaction on Enrollment LocalStorage's KVS",
            error
        )
        CrashReporter.recordException(exception)
    }

    /**
     * The cache is reset before the folder call, so the next read goes to storage even if the call
     * below fails.
     */
    fun clearCryptoKeysCache() {
        cryptoKeysCache = null
        LocalStorageFacade.getFolder(
            EnrollmentStorageKeys.getGeneratedCryptoKeysKey(),
            EnrollmentStorageKeys.getAuthEnrollmentKey()
        ).componentSuccess {
            // A failure of the stored value's own operation is rethrown
            when (val result = it.store) {
                is StorageResult.Failure -> throw result.error
                is StorageResult.Success<*> -> result.value
            }
        }.componentError {
            // Errors at the component level are only reported here. The rethrow inside
            // componentSuccess covers failures of the stored value itself.
            errorListener(it)
        }
    }

    /**
     * The cache is reset first for the same reason as in clearCryptoKeysCache.
     */
    fun clearPendingEnrollmentCache() {
        pendingEnrollmentCache = null
        LocalStorageFacade.getFolder(
            EnrollmentStorageKeys.getPendingEnrollmentKey(),
            EnrollmentStorageKeys.getAuthEnrollmentKey()
        ).componentSuccess {
            // A failure of the stored value's own operation is rethrown
            when (val result = it.store) {
                is StorageResult.Failure -> throw result.error
                is StorageResult.Success<*> -> result.value
            }
        }.componentError {
            errorListener(it)
        }
    }

    /**
     * A cached value is returned without touching storage. Null means the value is unknown or
     * could not be read.
     */
    fun getCryptoKeysGenerated(): Boolean? {
        // A cached false is non-null, so it is also served from memory.
        cryptoKeysCache?.let {
            return it
        }

        // A successful read stores its result in the cache, even when that result is null, so the
        // next call still reads storage.
        return when (val result = LocalStorageFacade.getFolder(
            EnrollmentStorageKeys.getGeneratedCryptoKeysKey(),
            EnrollmentStorageKeys.getAuthEnrollmentKey()
        )) {
            is StorageResult.Success -> (result.value?.get()?.getOrNull() as Boolean?).also { cryptoKeysCache = it }
            is StorageResult.Failure -> {
                // A failure is reported and returns null without changing the cache.
                errorListener(result.error)
                null
            }
        }
    }

    /**
     * Behaves like getCryptoKeysGenerated, but for the pending-enrollment flag.
     */
    fun getPendingEnrollment(): Boolean? {
        pendingEnrollmentCache?.let {
            return it
        }

        return when (val result = LocalStorageFacade.getFolder(
            EnrollmentStorageKeys.getPendingEnrollmentKey(),
            EnrollmentStorageKeys.getAuthEnrollmentKey()
        )) {
            is StorageResult.Success -> (result.value?.get()?.getOrNull() as Boolean?).also { pendingEnrollmentCache = it }
            is StorageResult.Failure -> {
                errorListener(result.error)
                null
            }
        }
    }

    /**
     * The cache is updated before the write; if the folder lookup fails, the failure is reported
     * and the cache is reset so the next read goes to storage.
     */
    fun setCryptoKeysGenerated(value: Boolean) {
        cryptoKeysCache = value
        val folder = LocalStorageFacade.getFolder(
            EnrollmentStorageKeys.getGeneratedCryptoKeysKey(),
            EnrollmentStorageKeys.getAuthEnrollmentKey()
        )
        folder.componentError {
            cryptoKeysCache = null
            errorListener(it)
        }
        folder.getOrNull()?.getValue(value)
    }

    /**
     * As with setCryptoKeysGenerated, the cache takes the new value unless the folder lookup
     * fails, in which case the failure is reported and the cache is reset.
     */
    fun setPendingEnrollment(value: Boolean) {
        pendingEnrollmentCache = value
        val folder = LocalStorageFacade.getFolder(
            EnrollmentStorageKeys.getPendingEnrollmentKey(),
            EnrollmentStorageKeys.getAuthEnrollmentKey()
        )
        folder.componentError {
            pendingEnrollmentCache = null
            errorListener(it)
        }
        folder.getOrNull()?.getValue(value)
    }
}

/**
 * Runs [block] with the stored value of a successful lookup; gives the result back for
 * componentError.
 */
private inline fun <T> StorageResult<T>.componentSuccess(block: (T) -> Unit): StorageResult<T> {
    if (this is StorageResult.Success && value != null) block(value)
    return this
}

/**
 * Runs [block] with the error of a failed lookup.
 */
private inline fun StorageResult<*>.componentError(block: (LocalStorageError) -> Unit) {
    if (this is StorageResult.Failure) block(error)
}
