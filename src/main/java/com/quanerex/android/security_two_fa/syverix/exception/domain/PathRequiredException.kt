/*
 * Defines a TrackableException whose fixed message reports a missing path.
 */
package com.quanerex.android.security_two_fa.syverix.exception.domain

import com.quanerex.android.commons.brivilix.TrackableException

class PathRequiredException : TrackableException("The path is required") {
    companion object
}
