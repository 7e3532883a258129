package app.session

import com.quanerex.android.authentication.Authentication

/**
 * Whether a blocked re-authentication opens its block page: it does while the user's session is
 * there; otherwise the screen asks to cancel.
 */
class SessionCheck {
    fun isEnabled(): Boolean = Authentication.isLoggedIn()
}
