/*
 * An exception with a fixed message, for a TTL that is not above zero.
 */
package com.quanerex.android.authscopedsession.velnonix.domain.exception

import com.quanerex.android.commons.brivilix.TrackableException

class InvalidTTLException : TrackableException("TTL must be greater than zero")
