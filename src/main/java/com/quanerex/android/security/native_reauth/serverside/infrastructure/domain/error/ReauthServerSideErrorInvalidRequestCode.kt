/*
 * Fixed error with code -31 and an invalid-request-code message, marked non-recoverable, with
 * serialVersionUID pinning its serialized form.
 */
package com.quanerex.android.security.native_reauth.serverside.infrastructure.domain.error

import java.io.Serializable

class ReauthServerSideErrorInvalidRequestCode : ServerSideError(
    -31,
    "Invalid request code.",
    false
), Serializable {
    companion object {
        private const val serialVersionUID = 1001L
    }
}
