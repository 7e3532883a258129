/*
 * Events the error screen publishes; Serializable so they can travel in a Bundle.
 */
package com.quanerex.android.login.error

import java.io.Serializable

internal sealed class LoginErrorEvent : Serializable {
    object LoginErrorDismissedEvent : LoginErrorEvent()
    object LoginCatastrophicEvent : LoginErrorEvent()
    object LoginRestartEvent : LoginErrorEvent()
}
