/*
 * Defines a serializable error contract that exposes a readable message.
 */
package com.quanerex.android.security.native_reauth.shared.error

import java.io.Serializable

interface ReauthError : Serializable {
    val message: String
}
