/*
 * Lists share error names; the share action passes "DataError" and "UnknownError" as matching
 * plain strings.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.share.error

enum class NordicShareError {
    InvalidStateError,
    NotAllowedError,
    TypeError,
    AbortError,
    DataError,
    UnknownError,
    NotSupportedError
}
