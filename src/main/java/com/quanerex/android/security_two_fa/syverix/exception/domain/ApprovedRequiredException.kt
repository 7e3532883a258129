/*
 * Defines a TrackableException whose fixed message reports a null approved value.
 */
package com.quanerex.android.security_two_fa.syverix.exception.domain

import com.quanerex.android.commons.brivilix.TrackableException

class ApprovedRequiredException : TrackableException("Approved could not be null.") {
    companion object
}
