/*
 * Defines a TrackableException whose fixed message reports a null conformity context value.
 */
package com.quanerex.android.security_two_fa.syverix.exception.domain

import com.quanerex.android.commons.brivilix.TrackableException

class ConformityContextRequiredException : TrackableException("Conformity Context could not be null.") {
    companion object
}
