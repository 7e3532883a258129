/*
 * Models the three outcomes of a login request, and eventName maps each one to a fixed string; the
 * when needs no else branch because the class is sealed.
 */
package com.quanerex.android.login.event

import com.quanerex.android.login.api.LoginRequestException
import java.io.Serializable

internal sealed class LoginLoadingEvent : Serializable {

    val eventName: String
        get() = when (this) {
            is Loading -> "login_loading"
            is Error -> "login_error"
            is Success -> "login_success"
        }

    object Loading : LoginLoadingEvent()

    object Success : LoginLoadingEvent()

    /**
     * The only case that carries data, so equality compares the exception.
     */
    data class Error(val exception: LoginRequestException) : LoginLoadingEvent()
}
