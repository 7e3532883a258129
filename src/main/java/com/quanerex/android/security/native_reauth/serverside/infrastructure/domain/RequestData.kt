/*
 * Holds one parsed reauthentication response: the operation id, the HTTP status, the
 * status-specific body and the reauth id. The SerializedName keys set its Gson form, and data
 * stays mutable so it can be replaced after parsing.
 */
package com.quanerex.android.security.native_reauth.serverside.infrastructure.domain

import com.google.gson.annotations.SerializedName
import com.quanerex.android.security.native_reauth.serverside.domain.model.Reauthenticable
import java.io.Serializable

class RequestData(
    @SerializedName("operation_id")
    val operationId: String,
    @SerializedName("status")
    val status: Int,
    @SerializedName("data")
    var data: Reauthenticable,
    @SerializedName("reauth_id")
    val reauthId: String?
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
