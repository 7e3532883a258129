/*
 * Pairs a login error message with an optional linked message and its formatter.
 */
package app.login.error

import com.quanerex.android.login.error.domain.ErrorFormatter
import text.placeholder.TextResource

internal data class ErrorMessageInformation(
    val message: TextResource,
    val linkedMessage: LinkedMessageInformation? = null,
    val formatter: ErrorFormatter
)
