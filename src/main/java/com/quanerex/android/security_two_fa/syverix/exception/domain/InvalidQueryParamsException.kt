/*
 * Defines a TrackableException whose fixed message reports invalid query parameters.
 */
package com.quanerex.android.security_two_fa.syverix.exception.domain

import com.quanerex.android.commons.brivilix.TrackableException

class InvalidQueryParamsException : TrackableException("Invalid query params") {
    companion object
}
