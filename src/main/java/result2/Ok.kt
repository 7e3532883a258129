/*
 * Success case of Result2, and its toString prints Ok(value).
 */
package result2

data class Ok<out V>(val value: V) : Result2<V, Nothing>() {
    override fun toString() = "Ok($value)"
}
