package kyc.input

import com.quanerex.android.remedy.dtos.InputModel

/**
 * Applies an input's format validations to one typed or pasted character: "numeric" keeps
 * digits only, "uppercase" upper-cases, "max-length" drops characters past the maximum and
 * "regular_expression" keeps only characters matching the pattern. A null result keeps the
 * character as it was typed.
 */
object InputFormatter {

    fun format(input: InputModel, source: CharSequence, current: String?, index: Int): CharSequence? {
        var result = source.toString()
        val length = (current?.length ?: 0) + (if (index < 0) 0 else index)
        input.formatValidators.sortedBy { it.priority }.forEach { validation ->
            when (validation.type?.lowercase()) {
                "numeric" -> result = result.filter(Char::isDigit)
                "uppercase" -> result = result.uppercase()
                "max-length" -> validation.data?.max?.toIntOrNull()?.let { if (length >= it) result = "" }
                "regular_expression" -> validation.data?.pattern?.let { pattern ->
                    result = result.filter { Regex(pattern).matches(it.toString()) }
                }
            }
        }
        return if (result == source.toString()) null else result
    }
}
