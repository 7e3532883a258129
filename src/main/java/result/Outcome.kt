package result

/**
 * A call's outcome, as the rest client's extensions read it (onSuccess, onError, onException).
 * Written from its callers.
 */
sealed class Outcome<out T> {
    data class Success<out T>(val value: T) : Outcome<T>()

    data class Error(val code: Int, val message: String) : Outcome<Nothing>()

    data class Exception(val throwable: Throwable) : Outcome<Nothing>()
}
