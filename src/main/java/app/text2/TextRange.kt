/*
 * Holds a text range and checks that it lies within a given text's bounds.
 */
package app.text2

data class AndesBodyBold(val startIndex: Int, val endIndex: Int) {
    fun isValidFor(text: CharSequence): Boolean {
        return !(startIndex < 0 || endIndex < 0 || startIndex > endIndex || endIndex > text.length)
    }
}
