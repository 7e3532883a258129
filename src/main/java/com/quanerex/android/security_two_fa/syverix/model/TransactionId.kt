package com.quanerex.android.security_two_fa.syverix.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * The enrollment transaction the server opens (on scan or for a massive enrollment).
 */
@Model
data class TransactionId(
    @SerializedName("id") val id: String,
)
