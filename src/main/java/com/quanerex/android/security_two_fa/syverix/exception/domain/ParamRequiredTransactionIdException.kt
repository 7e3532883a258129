/*
 * Defines a TrackableException whose fixed message reports a missing transaction id.
 */
package com.quanerex.android.security_two_fa.syverix.exception.domain

import com.quanerex.android.commons.brivilix.TrackableException

class ParamRequiredTransactionIdException : TrackableException("Transaction ID is required") {
    companion object
}
