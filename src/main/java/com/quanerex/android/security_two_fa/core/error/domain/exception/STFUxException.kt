/*
 * Tracked two-factor error carrying an owning team code id and an optional numeric error code.
 */
package com.quanerex.android.security_two_fa.core.error.domain.exception

import com.quanerex.android.commons.brivilix.TrackableException

abstract class STFUxException(
    open val teamCodeId: String,
    open val errorCodeId: Int?,
    override val message: String,
) : TrackableException(message)
