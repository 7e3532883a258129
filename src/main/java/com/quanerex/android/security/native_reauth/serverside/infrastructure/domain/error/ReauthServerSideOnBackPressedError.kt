package com.quanerex.android.security.native_reauth.serverside.infrastructure.domain.error

import java.io.Serializable

/**
 * Fixed error with code -3 for cancellation through back navigation, marked non-recoverable.
 */
class ReauthServerSideOnBackPressedError :
    ServerSideError(-3, "On back cancellation.", false), Serializable {
    companion object
}
