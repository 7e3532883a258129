package app.errorui

import com.quanerex.android.errorhandler.v2.core.model.ErrorContext

/**
 * Creates the error code as the team, the number, a dash and the code id.
 */
internal fun ErrorContext.formatErrorCode(): String {
    // No separator between team and number, only before the code id; e.g. team "AB", number "01",
    // code "X9" gives "AB01-X9".
    return "${team}${formattedNumber}-${codeId}"
}
