/*
 * Defines a TrackableException whose fixed message reports a null or empty challenge id.
 */
package com.quanerex.android.security_two_fa.syverix.exception.domain

import com.quanerex.android.commons.brivilix.TrackableException

class ChallengeIdRequiredException : TrackableException("Challenge Id could not be null or empty.") {
    companion object
}
