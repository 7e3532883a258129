package app.login.tracking2

/** Truncates a string to its first half: "ABCDEF" becomes "ABC". */
class StringHalver {

    /**
     * Integer division floors the midpoint, so an odd length keeps the shorter half: "ABCDE" gives
     * "AB"; an empty string gives "".
     */
    fun firstHalf(value: String): String =
        value.substring(0, value.length / 2)

    companion object {
    }
}
