/*
 * Checks codes of 8 or 9 characters, with hyphens ignored, whose final character is a modulo 11
 * check over the all-digit body before it; validate only filters by length, and
 * hasValidCheckCharacter does the arithmetic.
 */
package app.validation3

import app.validation.Validator

class CheckLetterValidator : Validator {

    override fun validate(input: String): Boolean {
        val cardNumber = input.replace("-", "")

        return when {
            cardNumber.length < 8 -> false
            cardNumber.length > 9 -> false
            else -> hasValidCheckCharacter(cardNumber)
        }
    }

    fun hasValidCheckCharacter(cardNumber: String): Boolean {
        val number = cardNumber.substring(0, cardNumber.length - 1)
        val checkCharacter = cardNumber[cardNumber.length - 1]

        // Check if card number part is entirely composed by digits
        for (digit in number.toCharArray()) {
            if (!Character.isDigit(digit)) {
                return false
            }
        }

        // Calculate expected check character
        var sum = 0
        // Weights run from 2 to 7 starting at the rightmost digit, then wrap back to 2, so body
        // 1234567 sums to 14+18+20+20+18+14+2 = 106.
        var lastWeight = 2
        for (i in number.length - 1 downTo 0) {
            sum += number.substring(i, i + 1).toInt() * lastWeight
            lastWeight++
            if (lastWeight == 8) {
                lastWeight = 2
            }
        }

        // Check checksum value with actual check letter
        val expectedCheckLetterAsDigit = 11 - sum % 11
        return when {
            expectedCheckLetterAsDigit == 10 -> checkCharacter.equals('K', true)
            !Character.isDigit(checkCharacter) -> false
            else -> {
                val actualCheckLetterAsDigit = Character.getNumericValue(checkCharacter)

                when {
                    expectedCheckLetterAsDigit == 11 -> actualCheckLetterAsDigit == 0
                    else -> actualCheckLetterAsDigit == expectedCheckLetterAsDigit
                }
            }
        }
    }

    companion object
}
