/*
 * An exception with a fixed message, for a scope that is empty.
 */
package com.quanerex.android.authscopedsession.velnonix.domain.exception

import com.quanerex.android.commons.brivilix.TrackableException

class EmptyScopeException : TrackableException("Scope cannot be empty")
