/*
 * Generic fallback error. The no-argument form uses code -2 with a default message and is
 * recoverable. The status form derives both code and recoverability from the HTTP status.
 */
package com.quanerex.android.security.native_reauth.serverside.infrastructure.domain.error

import java.io.Serializable

class ReauthServerSideGenericError : ServerSideError, Serializable {

    companion object {
        // Statuses the server rejected outright map to -7, which is reported as non-recoverable.
        private fun errorCodeForStatus(status: Int?) = if (status != null && status == 400
            || status != null && status == 422
            || status != null && status == 403
            || status != null && status == 409
            || status != null && status == 429
        ) -7 else -2
    }

    constructor() : super(
        -2,
        "Ocurrió un error inesperado.",
        true
    )

    /**
     * Recoverability follows the code: status 429 gives -7 and false, while 500 or null gives -2
     * and true. A null reason falls back to the default message.
     */
    constructor(status: Int?, reason: String?) : super(
        errorCodeForStatus(status),
        reason ?: "Ocurrió un error inesperado.",
        errorCodeForStatus(status) != -7
    )
}
