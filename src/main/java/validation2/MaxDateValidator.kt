/*
 * Fails blank input, and, when data.max is set, fails any date that KycAgeValidator.isMaxAgeValid
 * rejects for that max converted with toInt.
 */
package validation2

import com.quanerex.android.remedy.dtos.RemoteValidation
import com.quanerex.android.remedy.validators.kyc.local.KycAgeValidator

object MaxDateValidator : InputValidator {
    override fun validate(
        userInput: String,
        remoteValidation: RemoteValidation
    ): Boolean =
        userInput.trim() == "" || (remoteValidation.data.max != null &&
                !KycAgeValidator.isMaxAgeValid(userInput, remoteValidation.data.max.toInt()))
}
