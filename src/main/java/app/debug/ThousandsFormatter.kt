/*
 * Inserts a separator every three digits of the integer part and appends any decimal part after a
 * dot, building the result right to left.
 */
package app.debug

import java.util.StringTokenizer

object ThousandsFormatter {

    fun groupDigits(value: String, separator: String): String {
        var out = ""
        var decimalsValue = ""
        var decimals = false
        var separatorCounter = 0
        var value = value
        val valueTokenizer = StringTokenizer(value, ".")
        // Splits only when there are at least two tokens; any tokens after the second are dropped.
        // Example: "1234567.89" with "," gives "1,234,567.89".
        if (valueTokenizer.countTokens() > 1) {
            value = valueTokenizer.nextToken()
            decimalsValue = valueTokenizer.nextToken()
            decimals = true
        }
        var position = value.length - 1
        // A trailing dot makes a single token, so the value keeps its dot. Example: "1234." starts
        // at index 3 and gives "1,234.".
        if (value[value.length - 1] == '.') {
            position = value.length - 2
            out = "."
        }
        while (position >= 0) {
            if (separatorCounter == 3) {
                out = separator + out
                separatorCounter = 0
            }
            out = value[position] + out
            separatorCounter++
            position--
        }
        if (decimals) {
            out += ".$decimalsValue"
        }
        return out
    }
}
