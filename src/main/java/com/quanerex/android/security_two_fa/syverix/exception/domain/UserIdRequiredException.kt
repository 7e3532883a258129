/*
 * Defines a TrackableException whose fixed message reports a missing user id.
 */
package com.quanerex.android.security_two_fa.syverix.exception.domain

import com.quanerex.android.commons.brivilix.TrackableException

class UserIdRequiredException : TrackableException("User Id is required") {
    companion object
}
