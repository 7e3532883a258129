/*
 * Fails blank input, input that StringUtils.isNumber rejects, and numbers less than data.min
 * compared as floats; a value equal to min passes.
 */
package validation2

import com.quanerex.android.remedy.dtos.RemoteValidation
import app.analytics2.StringUtils

object MinValueValidator : InputValidator {
    override fun isNumeric(): Boolean = true
    override fun validate(
        userInput: String,
        remoteValidation: RemoteValidation
    ): Boolean =
        userInput.trim() == "" || !StringUtils.isNumber(userInput) ||
                (remoteValidation.data.min != null &&
                        userInput.toFloat() < remoteValidation.data.min.toFloat())
}
