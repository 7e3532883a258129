/*
 * Serializable holder for a reauthentication's token, id and operation id strings.
 */
package com.quanerex.android.reauth_native_adapter.reauth_adapter.data.model

import java.io.Serializable

data class ReauthenticationModel(
    val reauthToken: String,
    val reauthId: String,
    val operationId: String
) : Serializable
