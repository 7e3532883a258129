/*
 * Response carrying a reauth id and token, which Gson reads from reauth_id and reauth_token, for
 * the case where reauthentication is not needed.
 */
package com.quanerex.android.security.native_reauth.serverside.domain.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ResponseNoNeedReauth(
    @SerializedName("reauth_id") val reauthId : String,
    @SerializedName("reauth_token") val reauthToken : String
): Reauthenticable(), Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
