package result2

/**
 * The value may be any value, null included, and is printed as Ok(value).
 */
data class Ok(val value: Any?) : Result2() {
    override fun toString() = "Ok($value)"
}
