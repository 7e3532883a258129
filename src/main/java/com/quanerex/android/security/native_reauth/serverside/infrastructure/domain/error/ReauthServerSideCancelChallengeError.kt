/*
 * Fixed error with code -4, marked non-recoverable, whose message says the user did not pass the
 * presented challenges.
 */
package com.quanerex.android.security.native_reauth.serverside.infrastructure.domain.error

import java.io.Serializable

class ReauthServerSideCancelChallengeError :
    ServerSideError(-4, "El usuario no superó los challenges presentados.", false), Serializable {
    companion object
}
