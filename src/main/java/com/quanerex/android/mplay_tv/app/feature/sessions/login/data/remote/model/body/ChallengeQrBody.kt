package com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.body

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Asks for a QR challenge for the login transaction with this id.
 */
@Model
data class ChallengeQrBody(
    @SerializedName("transaction_id")
    val transactionId: String
)
