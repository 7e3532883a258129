/*
 * Server error response whose message, status and error are each null when missing from the JSON;
 * status alone is mutable.
 */
package com.quanerex.android.security.native_reauth.serverside.domain.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ResponseError(
    @SerializedName("message") val message: String?,
    @SerializedName("status") var status: Int?,
    @SerializedName("error") val error: String?
) : Reauthenticable(), Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
