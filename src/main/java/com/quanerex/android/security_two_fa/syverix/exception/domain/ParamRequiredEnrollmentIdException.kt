/*
 * Defines a TrackableException whose fixed message reports a missing enrollment id.
 */
package com.quanerex.android.security_two_fa.syverix.exception.domain

import com.quanerex.android.commons.brivilix.TrackableException

class ParamRequiredEnrollmentIdException : TrackableException("Enrollment ID is required") {
    companion object
}
