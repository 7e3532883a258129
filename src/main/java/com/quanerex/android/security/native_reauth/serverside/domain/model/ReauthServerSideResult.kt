/*
 * Holds the reauth id, token and operation id, which Gson reads from snake_case JSON keys;
 * Serializable lets it go into Intent extras.
 */
package com.quanerex.android.security.native_reauth.serverside.domain.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ReauthServerSideResult(
    @SerializedName("reauth_id") val reauthId : String,
    @SerializedName("reauth_token") val reauthToken : String,
    @SerializedName("operation_id") val operationId : String,
): Serializable
