/*
 * Fixed error with code -31 for a canceled result, marked non-recoverable, with its own
 * serialVersionUID.
 */
package com.quanerex.android.security.native_reauth.serverside.infrastructure.domain.error

import java.io.Serializable

class ReauthServerSideResultCanceledError :
    ServerSideError(-31, "Result canceled.", false), Serializable {
    companion object {
        private const val serialVersionUID = 1000L
    }
}
