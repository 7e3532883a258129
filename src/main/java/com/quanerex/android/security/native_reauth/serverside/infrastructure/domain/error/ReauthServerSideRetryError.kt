/*
 * Fixed recoverable error with code -40, whose message reports a completed face enrollment.
 */
package com.quanerex.android.security.native_reauth.serverside.infrastructure.domain.error

import java.io.Serializable

class ReauthServerSideRetryError :
    ServerSideError(-40, "Face enroll completado.", true), Serializable {
    companion object
}
