/*
 * Never fails: validate returns false for every input and rule.
 */
package validation2

import com.quanerex.android.remedy.dtos.RemoteValidation

object NoneValidator : InputValidator {
    override fun validate(
        userInput: String,
        remoteValidation: RemoteValidation
    ): Boolean = false
}
