package com.quanerex.android.mivitra.utils

/**
 * Represents the outcome of an operation that can either succeed with a result or fail with a throwable.
 *
 * This sealed class is useful for handling asynchronous or potentially failing operations in a structured and
 * expressive way.
 *
 * Example usage:
 * ```kotlin
 * val result: OperationResult = fetchData()
 *
 * when (result) {
 *     is OperationResult.Success -> println("Success: ${result.result}")
 *     is OperationResult.Failure.Internal -> println("Failure: ${result.error.message}")
 * }
 * ```
 *
 */

sealed class OperationResult {
    /**
     * Indicates whether this result represents a successful operation.
     *
     * @return `true` if the result is [Success], `false` otherwise.
     */
    val isSuccess: Boolean get() = this is Success

    /**
     * Represents a successful operation.
     *
     * @property result The result of the operation in case of success.
     */
    data class Success(val result: Any?) : OperationResult()

    /**
     * Represents a failed operation with an [error].
     *
     * @property error The throwable associated with the failure.
     */
    sealed class Failure(open val error: Throwable) : OperationResult() {
        /**
         * Each failure kind overrides error so that when branches and data class equality see the
         * concrete subclass value; Internal is the only kind, so matching it covers every Failure.
         */
        data class Internal(override val error: Throwable) : Failure(error)
    }

    /**
     * Empty companion lets other files add OperationResult factory extensions without touching
     * this class.
     */
    companion object
}
