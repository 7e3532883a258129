/*
 * Holds a polled challenge status; status maps by name, transaction_code through SerializedName,
 * and either may be null.
 */
package com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class ChallengeQrStatus(
    val status: String? = null,
    @SerializedName("transaction_code")
    val transactionCode: String? = null
)
