package validation2

import com.quanerex.android.remedy.dtos.RemoteValidation

/**
 * Validators report failure as true, so callers treat a false result as valid input.
 */
interface InputValidator {

    /*
    *   Returns whether the validator works on numeric input.
    * */
    fun isNumeric(): Boolean = false

    /*
    *   Applies a custom validation logic to the user input using the
    *   remoteValidation object properties.
    *   Returns true when the input fails the validation.
    * */
    fun validate(
        userInput: String,
        remoteValidation: RemoteValidation
    ): Boolean
}
