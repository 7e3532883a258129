package com.quanerex.android.authentication.valmevex.domain.exception

import com.quanerex.android.commons.brivilix.TrackableException

/**
 * Exception thrown when a device identifier is required but not provided.
 *
 * This exception extends [TrackableException] with a message about the missing device ID.
 */
class DeviceIdRequiredException :
    TrackableException("DeviceId is required")
