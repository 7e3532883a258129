/*
 * Fails input longer than data.max characters; with no max, every input passes, empty included.
 */
package validation2

import com.quanerex.android.remedy.dtos.RemoteValidation

object MaxLengthValidator : InputValidator {
    override fun validate(
        userInput: String,
        remoteValidation: RemoteValidation
    ): Boolean =
        remoteValidation.data.max != null &&
                userInput.length > remoteValidation.data.max.toInt()
}
