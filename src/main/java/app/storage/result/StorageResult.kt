package app.storage.result

import com.quanerex.android.local.storage.error.LocalStorageError

internal sealed class StorageResult {
    /**
     * Gives the error for a failure and null for a success, so callers can check without matching
     * the type.
     */
    val errorOrNull: LocalStorageError?
        get() = when (this) {
            is Failure -> error
            is Success -> null
        }

    companion object

    data class Success(val result: Any?) : StorageResult()
    data class Failure(val error: LocalStorageError) : StorageResult()
}
