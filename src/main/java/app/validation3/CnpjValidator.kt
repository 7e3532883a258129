/*
 * Strips non-digits and requires 14 digits, then recomputes both check digits from the first 12
 * and compares the rebuilt string with the input.
 */
package app.validation3

import app.validation.Validator

/**
 * Validates CNPJ regarding structure, format and check digit.
 */
class CnpjValidator : Validator {

    override fun validate(input: String): Boolean {
        val sanitizedCnpj = input.replace(Regex("[^\\d]"), "")
        return sanitizedCnpj.length == 14 && hasValidCheckDigits(sanitizedCnpj)
    }

    fun hasValidCheckDigits(cnpj: String): Boolean {
        val firstCheckDigit: Int = computeCheckDigit(baseDigits(cnpj))
        val secondCheckDigit: Int = computeCheckDigit(baseDigits(cnpj) + firstCheckDigit)
        return baseDigits(cnpj) + firstCheckDigit + secondCheckDigit == cnpj
    }

    fun baseDigits(cnpj: String) : String = cnpj.substring(0, 12)

    fun computeCheckDigit(base: String): Int {
        var accumulator = 0
        for (i in base.indices.reversed()) {
            // Weights are aligned to the right end of the base: a 12 digit base uses
            // 5,4,3,2,9,8,7,6,5,4,3,2, and the 13 digit base that includes the first check digit
            // also uses the leading 6.
            accumulator += Integer.parseInt(base.substring(i, i + 1)) * weights[weights.size - base.length + i]
        }
        val remainder = accumulator % 11
        val rawCheckDigit = 11 - remainder
        // Remainders of 0 and 1 both yield check digit 0.
        return if (rawCheckDigit <= 9) rawCheckDigit else 0
    }

    companion object {
        @JvmField
        val weights = intArrayOf(6, 5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2)
    }
}
