/*
 * Strips non-digits, rejects anything other than 10 digits as well as the all-zero number, then
 * weights the first nine digits and compares the result with the tenth.
 */
package app.validation3

import app.validation.Validator

/**
 * Validates structure, format and check digit for 10 digit numbers.
 */
class TenDigitValidator : Validator {

    override fun validate(input: String): Boolean {
        val number = input.replace(Regex("[^\\d]"), "")
        if (number.isEmpty() || number.length != 10 || number == "0000000000") return false

        val numberWithoutCheckDigit = number.substring(0, 9)
        val checkDigit = number.substring(9)

        return verifyCheckDigit(numberWithoutCheckDigit, checkDigit)
    }

    fun verifyCheckDigit(number: String, checkDigit: String): Boolean {
        var sum = 0

        for (i in weights.indices) {
            val currentNumber = number.substring(i, i + 1).toInt()
            sum += currentNumber * weights[i]
        }

        val modulo = sum % 11
        // Remainders of 0 and 1 are used as they are, and other remainders become 11 minus the
        // remainder; body 000000001 sums to 3, so its check digit is 8.
        val calculatedCheckDigit = if (modulo > 1) 11 - modulo else modulo
        return checkDigit.toInt() == calculatedCheckDigit
    }

    companion object {
        @JvmField
        val weights = intArrayOf(41, 37, 29, 23, 19, 17, 13, 7, 3)
    }
}
