/*
 * Fails input shorter than data.min characters; for example, min 3 fails "ab" and passes "abc".
 */
package validation2

import com.quanerex.android.remedy.dtos.RemoteValidation

object MinLengthValidator : InputValidator {

    override fun validate(
        userInput: String,
        remoteValidation: RemoteValidation
    ): Boolean =
        remoteValidation.data.min != null &&
                userInput.length < remoteValidation.data.min.toInt()
}
