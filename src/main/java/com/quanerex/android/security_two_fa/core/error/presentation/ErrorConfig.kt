/*
 * Pairs an STFUxException with a screen name and detail text and turns them into an
 * ErrorCodeContext for the error screen.
 */
package com.quanerex.android.security_two_fa.core.error.presentation

import com.quanerex.android.security_two_fa.core.error.domain.exception.STFUxException
import app.errorui.ErrorCodeContext
import java.io.Serializable

class ErrorConfig(
    private val stfUxException: STFUxException,
    private val screenName: String?,
    private val exceptionContent: String?,
) : Serializable {

    fun toTrackingEvent(): ErrorCodeContext? {
        // Returns null when errorCodeId is null; otherwise the code is passed as text, so 404
        // becomes "404".
        return stfUxException.errorCodeId?.let {
            ErrorCodeContext(
                owner = stfUxException.teamCodeId,
                errorValue = it.toString(),
                screen = screenName,
                detail = exceptionContent
            )
        }
    }
}
