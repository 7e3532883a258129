/*
 * Strips non-digits and requires 11 digits; a string made of one repeated digit is rejected before
 * both check digits are recomputed from the first nine and the rebuilt string is compared with the
 * input.
 */
package app.validation3

import app.validation.Validator

/**
 * Validates CPF regarding structure, format and check digit.
 */
class CpfValidator : Validator {

    override fun validate(input: String): Boolean {
        val sanitizedCpf = input.replace(Regex("[^\\d]"), "")
        return sanitizedCpf.length == 11 && hasValidCheckDigits(sanitizedCpf)
    }

    fun hasValidCheckDigits(cpf: String): Boolean {
        return if (hasNoRepeatedDigits(cpf)) {
            val firstCheckDigit: Int = computeCheckDigit(baseDigits(cpf))
            val secondCheckDigit: Int = computeCheckDigit(baseDigits(cpf) + firstCheckDigit)
            baseDigits(cpf) + firstCheckDigit + secondCheckDigit == cpf
        } else {
            false
        }
    }

    fun isNotRepeatedRun(digits: String, i: Int): Boolean {
        if (i < 0) return true
        // Builds a string of the input's length filled with digit i, so 11111111111 fails once the
        // recursion from 9 downward reaches i = 1.
        if (digits == String(CharArray(digits.length)).replace("\u0000", i.toString())) {
            return false
        }
        return isNotRepeatedRun(digits, i - 1)
    }

    fun hasNoRepeatedDigits(digits: String): Boolean {
        return isNotRepeatedRun(digits, 9)
    }

    fun baseDigits(cpf: String) : String = cpf.substring(0, 9)

    private fun computeCheckDigit(base: String): Int {
        var accumulator = 0
        for (i in base.indices.reversed()) {
            // Weights are aligned to the right: the 9 digit base uses 10 down to 2, and the 10
            // digit base uses 11 down to 2.
            accumulator += Integer.parseInt(base.substring(i, i + 1)) * weights[weights.size - base.length + i]
        }
        val remainder = accumulator % 11
        val rawCheckDigit = 11 - remainder
        return if (rawCheckDigit <= 9) rawCheckDigit else 0
    }

    companion object {
        @JvmField
        val weights = intArrayOf(11, 10, 9, 8, 7, 6, 5, 4, 3, 2)
    }
}
