/*
 * An exception with a fixed message, for null data needed to build a VelnoNix.
 */
package com.quanerex.android.authscopedsession.velnonix.domain.exception

import com.quanerex.android.commons.brivilix.TrackableException

class InvalidRequiredDataException : TrackableException(
  "Data required to generate a VelnoNix object cannot be null"
)
