/*
 * Wraps a local storage outcome as either a Success value or a Failure carrying a
 * LocalStorageError.
 */
package app.storage.result

import com.quanerex.android.local.storage.error.LocalStorageError

sealed class StorageResult<out T> {
    val errorOrNull: LocalStorageError?
        get() = when (this) {
            is Failure -> error
            is Success -> null
        }

    open val error: LocalStorageError? get() = errorOrNull

    fun getOrNull(): T? = (this as? Success)?.value

    fun orNull(): T? = getOrNull()

    /**
     * Returns the value or throws the stored LocalStorageError itself.
     */
    fun getOrThrow(): T = when (this) {
        is Success -> value
        is Failure -> throw error
    }

    companion object

    /**
     * Success always reports null for error and errorOrNull.
     */
    data class Success<out T>(val value: T) : StorageResult<T>()
    data class Failure(override val error: LocalStorageError) : StorageResult<Nothing>()
}
