/*
 * Holds one nonce string, read from the JSON key value into nonceSSO.
 */
package com.quanerex.android.login.sessions.domain.model

import com.quanerex.android.commons.serialization.annotations.Model
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Model
data class GrantSessionNonces(
    @SerializedName("value")
    val nonceSSO: String,
) : Serializable
