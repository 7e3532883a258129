/*
 * Builds the body that answers a login transaction's challenges: a list of ResponsesChallengeDTO,
 * each carrying its answer, the challenge's id, and the device context and navigation.
 */
package com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.body

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.dto.ContextDTO
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.dto.NavigationDTO

/**
 * Answers the transaction's challenges, one response each.
 */
@Model
data class CompleteChallengeBody(
    val responses: List<ResponsesChallengeDTO>
)

/**
 * Gson writes the qrIdChannel property under the JSON key id, not under its Kotlin name.
 */
@Model
data class ResponsesChallengeDTO(
    val answer: AnswerDTO,
    @SerializedName("id")
    val qrIdChannel: String,
    val context: ContextDTO,
    val navigation: NavigationDTO
)

@Model
data class AnswerDTO(
    @SerializedName("transaction_code")
    val transactionCode: String?
)
