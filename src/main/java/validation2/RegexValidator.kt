/*
 * Fails input unless data.pattern matches the whole string; the pattern is compiled anew on each
 * call.
 */
package validation2

import com.quanerex.android.remedy.dtos.RemoteValidation
import java.util.regex.Pattern

object RegexValidator : InputValidator {
    override fun validate(
        userInput: String,
        remoteValidation: RemoteValidation
    ): Boolean =
        !Pattern.compile(remoteValidation.data.pattern).matcher(userInput).matches()
}
