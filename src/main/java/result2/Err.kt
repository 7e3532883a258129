/*
 * Failure case of Result2, and its toString prints Err(error).
 */
package result2

data class Err<out E>(val error: E) : Result2<Nothing, E>() {
    override fun toString() = "Err($error)"
}
