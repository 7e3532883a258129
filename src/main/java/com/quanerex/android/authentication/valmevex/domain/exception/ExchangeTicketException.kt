package com.quanerex.android.authentication.valmevex.domain.exception

import android.content.ActivityNotFoundException
import com.quanerex.android.commons.brivilix.TrackableException

/**
 * Exception thrown when a ticket exchange operation fails.
 *
 * This exception extends [TrackableException] and carries the deep link that couldn't be
 * handled and the underlying [ActivityNotFoundException].
 */
class ExchangeTicketException(
    private val deeplink: String?,
    private val exception: ActivityNotFoundException,
) : TrackableException("Exchange ticket error: Activity not found to handle: $deeplink", exception)
