/*
 * Defines a TrackableException whose fixed message reports an invalid callback domain.
 */
package com.quanerex.android.security_two_fa.syverix.exception.domain

import com.quanerex.android.commons.brivilix.TrackableException

class QueryParamCallbackInvalidException : TrackableException("Invalid domain for callback") {
    companion object
}
