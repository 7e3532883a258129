/*
 * Strips every non-digit, then accepts the input only if exactly 11 digits remain and the last one
 * is a modulo 11 check digit over the first ten.
 */
package app.validation3

import app.validation.Validator

/**
 * Validates 11 digit numbers with a weighted modulo 11 check digit.
 */
class ChecksumValidator : Validator {

    override fun validate(input: String): Boolean {
        val cardNumber = input.replace(Regex("[^\\d]"), "")
        return cardNumber.length == 11 && hasValidCheckDigit(cardNumber)
    }

    fun hasValidCheckDigit(cardNumber: String): Boolean {
        val number = cardNumber.toCharArray()
        val weights = arrayOf(5, 4, 3, 2, 7, 6, 5, 4, 3, 2)

        var sum = 0
        for (i in 0..9) {
            sum += Character.getNumericValue(number[i]) * weights[i]
        }

        // A remainder of 0 gives 11, which is mapped to 0; a remainder of 1 gives 10, which no
        // single digit matches, so such numbers never pass.
        var checkDigit = 11 - sum % 11
        checkDigit = if (checkDigit == 11) 0 else checkDigit
        return checkDigit == Character.getNumericValue(number[10])
    }

    companion object
}
