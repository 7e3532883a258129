/*
 * Checks an 11-digit number against two mod-11 check digits: digits one to nine must yield digit
 * ten, and digits one to ten must yield digit eleven.
 */
package app.validation

class DocumentValidator(private val text: String) {

    // Mod-11 check digit, weights running from size + 1 down to 2.
    private fun computeCheckDigit(digits: List<Int>): Int {
        val sum = digits
            .mapIndexed { index, digit -> digit * (digits.size + 1 - index) }
            .sum()
        val mod = sum % 11
        // Example: nine 1s weighted 10 down to 2 sum to 54, and 54 mod 11 is 10, giving check
        // digit 1; remainders 0 or 1 give 0.
        return if (mod >= 2) 11 - mod else 0
    }

    val isValid: Boolean get() = isValidNumber(text)

    fun isValidNumber(number: String): Boolean {
        // Separators are dropped, so punctuated input can still pass.
        val cleaned = number.trim().filter { it.isDigit() }.map { it - '0' }

        if (cleaned.size != 11 || cleaned.all { it == 0 }) return false

        val firstVerification = computeCheckDigit(cleaned.take(9)) == cleaned[9]
        val secondVerification = computeCheckDigit(cleaned.take(10)) == cleaned[10]

        return firstVerification && secondVerification
    }

    companion object DefaultsHolder
}
