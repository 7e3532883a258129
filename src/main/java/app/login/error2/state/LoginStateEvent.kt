package app.login.error2.state

import com.quanerex.android.login.error.ErrorConfig

/**
 * What the login error screen shows: the error of a config, or nothing (the screen closes).
 */
sealed class LoginStateEvent {
    class ShowError(val config: ErrorConfig) : LoginStateEvent()
    object Empty : LoginStateEvent()
}
