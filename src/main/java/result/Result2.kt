/*
 * Closed result type: a Success carrying any nullable value, or a Failure message.
 */
package result

sealed class Result2 {
    data class Success(val value: Any?) : Result2()
    data class Failure(val message: String) : Result2()
}
