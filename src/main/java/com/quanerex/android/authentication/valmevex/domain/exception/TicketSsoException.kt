package com.quanerex.android.authentication.valmevex.domain.exception

import com.quanerex.android.commons.brivilix.TrackableException

/**
 * Exception thrown when the generation of a Single Sign-On (SSO) ticket fails.
 *
 * This exception extends [TrackableException].
 */
class TicketSsoException : TrackableException("Generate Ticket SSO Fail")
