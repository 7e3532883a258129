/*
 * Defines a TrackableException whose fixed message reports a missing conformity type parameter.
 */
package com.quanerex.android.security_two_fa.syverix.exception.domain

import com.quanerex.android.commons.brivilix.TrackableException

class ParamRequiredConformityTypeException : TrackableException("Conformity type is required") {
    companion object
}
