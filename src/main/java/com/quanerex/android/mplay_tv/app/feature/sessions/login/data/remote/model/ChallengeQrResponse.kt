/*
 * Holds the QR challenge returned by getChallengeQr, read from JSON whose snake_case keys are
 * mapped by SerializedName. interval and ttl map by their own names, and any absent key leaves its
 * field null.
 */
package com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class ChallengeQrResponse(
    @SerializedName("challenge_id")
    val challengeId: String? = null,
    @SerializedName("challenge_code")
    val challengeCode: String? = null,
    @SerializedName("qr_code")
    val qrCode: String? = null,
    val interval: Int? = null,
    val ttl: Int? = null
)
