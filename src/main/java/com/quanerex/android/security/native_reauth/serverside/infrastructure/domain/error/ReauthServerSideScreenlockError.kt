/*
 * Wraps a ScreenlockError by copying its code and message, and always marks the result
 * non-recoverable. It is open so it can be specialized.
 */
package com.quanerex.android.security.native_reauth.serverside.infrastructure.domain.error

import screenlock.ScreenlockError

open class ReauthServerSideScreenlockError(error: ScreenlockError) :
    ServerSideError(error.errorCode, error.errorMessage, false)
