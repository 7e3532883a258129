package com.quanerex.android.authentication.valmevex.domain.exception

import com.quanerex.android.commons.brivilix.TrackableException

/**
 * Exception thrown when an application identifier is required but not provided.
 *
 * This exception extends [TrackableException] with a message about the missing application ID.
 */
class AppIdRequiredException :
    TrackableException("AppId is required")
