package result2

/**
 * Closed hierarchy: a result is always either Ok or Err, so a when over it needs no else branch.
 */
sealed class Result2<out V, out E> {
    inline fun <R> fold(onSuccess: (V) -> R, onFailure: (E) -> R): R = when (this) {
        is Ok -> onSuccess(value)
        is Err -> onFailure(error)
    }
}

/**
 * Runs transform only on an Ok value; an Err is passed on unchanged.
 */
suspend fun <V, E, U> Result2<V, E>.suspendedFlatMap(transform: suspend (V) -> Result2<U, E>): Result2<U, E> =
    when (this) {
        is Ok -> transform(value)
        is Err -> this
    }
