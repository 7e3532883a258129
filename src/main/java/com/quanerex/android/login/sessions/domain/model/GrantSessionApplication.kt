/*
 * Identifies the application behind a token, read from the JSON keys client_id and package. Only
 * clientId is required, and signature and packageName may be null.
 */
package com.quanerex.android.login.sessions.domain.model

import com.quanerex.android.commons.serialization.annotations.Model
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Model
data class GrantSessionApplication(
    @SerializedName("client_id")
    val clientId: Long,
    val signature: String?,
    @SerializedName("package")
    val packageName: String?,
) : Serializable
