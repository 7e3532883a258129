/*
 * Defines a TrackableException whose fixed message reports a missing client id.
 */
package com.quanerex.android.security_two_fa.syverix.exception.domain

import com.quanerex.android.commons.brivilix.TrackableException

class ParamRequiredClientIdException : TrackableException("Client ID is required") {
    companion object
}
