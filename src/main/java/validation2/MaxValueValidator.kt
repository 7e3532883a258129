/*
 * Fails blank input, input that StringUtils.isNumber rejects, and numbers greater than data.max
 * compared as floats; a value equal to max passes.
 */
package validation2

import com.quanerex.android.remedy.dtos.RemoteValidation
import app.analytics2.StringUtils

object MaxValueValidator : InputValidator {
    override fun isNumeric(): Boolean = true
    override fun validate(
        userInput: String,
        remoteValidation: RemoteValidation
    ): Boolean =
        userInput.trim() == "" || !StringUtils.isNumber(userInput) ||
                (remoteValidation.data.max != null &&
                        userInput.toFloat() > remoteValidation.data.max.toFloat())
}
