/*
 * Immutable pairing of an authorization type with its token.
 */
package com.quanerex.android.login

data class AuthorizationInformation(
    val type: String,
    val token: String
)
