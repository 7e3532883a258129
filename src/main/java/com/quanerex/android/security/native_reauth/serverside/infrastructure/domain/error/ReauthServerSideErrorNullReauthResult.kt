/*
 * Fixed error with code -30 for a null reauth result, marked non-recoverable, with an explicit
 * serialVersionUID for Java serialization.
 */
package com.quanerex.android.security.native_reauth.serverside.infrastructure.domain.error

import java.io.Serializable

class ReauthServerSideErrorNullReauthResult :
    ServerSideError(-30, "Null reauth result.", false), Serializable {
    companion object {
        private const val serialVersionUID = 1000L
    }
}
