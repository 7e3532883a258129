/*
 * Maps a validation type name to its singleton validator. Matching is exact and case-sensitive, so
 * an unknown name such as "Min-Length" or "regex" falls back to NoneValidator, which accepts
 * everything.
 */
package validation2

object ValidatorFactory {

    /*
    *   Returns the appropriated validator for the input.
    *
    *   General case -> NoneValidator
    * */
    fun create(validatorType: String): InputValidator {
        return when (validatorType) {
            "min-length" -> MinLengthValidator
            "max-length" -> MaxLengthValidator
            "min-value" -> MinValueValidator
            "max-value" -> MaxValueValidator
            "min-date" -> MinDateValidator
            "max-date" -> MaxDateValidator
            "regular_expression" -> RegexValidator
            else -> NoneValidator
        }
    }
}
