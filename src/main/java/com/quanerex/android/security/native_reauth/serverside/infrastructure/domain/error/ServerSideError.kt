/*
 * Base error for the server-side reauth flow: status is a numeric code, reason doubles as the
 * Throwable message, and recoverable is a flag each subclass fixes. The Gson keys follow the
 * annotations, and all three values are set once at construction.
 */
package com.quanerex.android.security.native_reauth.serverside.infrastructure.domain.error

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class ServerSideError(
    @SerializedName("status") val status: Int,
    @SerializedName("reason") val reason: String,
    @SerializedName("recoverable") val recoverable: Boolean
) : Error(reason), Serializable
