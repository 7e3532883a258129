package result2

/**
 * The error may be any value, null included, and is printed as Err(error).
 */
data class Err(val error: Any?) : Result2() {
    override fun toString() = "Err($error)"
}
