package com.quanerex.android.authentication.valmevex.domain.exception

import com.quanerex.android.commons.brivilix.TrackableException

/**
 * Exception thrown when a required userId is missing but needed for the operation.
 *
 * This exception extends [TrackableException].
 */
class UserIdRequiredException : TrackableException("userId is required")
