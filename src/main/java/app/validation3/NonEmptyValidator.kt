package app.validation3

import app.validation.Validator

/**
 * Validates whether the input is not empty.
 */
class NonEmptyValidator : Validator {

    /**
     * Only length is checked, so whitespace-only input passes.
     */
    override fun validate(input: String): Boolean = input.isNotEmpty()
}
