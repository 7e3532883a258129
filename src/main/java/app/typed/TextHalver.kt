/*
 * Returns the first half of a string, rounding down: "abcde" gives "ab".
 */
package app.typed

class TextHalver {
    fun firstHalf(value: String): String {
        return value.substring(0, value.length / 2)
    }
}
