/*
 * Fails blank input, and, when data.min is set, fails any date that KycAgeValidator.isMinAgeValid
 * rejects for that min converted with toInt.
 */
package validation2

import com.quanerex.android.remedy.dtos.RemoteValidation
import com.quanerex.android.remedy.validators.kyc.local.KycAgeValidator

object MinDateValidator : InputValidator {
    override fun validate(
        userInput: String,
        remoteValidation: RemoteValidation
    ): Boolean =
        userInput.trim() == "" || (remoteValidation.data.min != null &&
                !KycAgeValidator.isMinAgeValid(userInput, remoteValidation.data.min.toInt()))
}
