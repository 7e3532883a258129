package com.quanerex.android.wallet.home.api.instantActions.domain.model

import com.google.gson.JsonElement
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Each action carries a step number and a type string; content is kept as the unparsed JsonElement value.
 */
@Model
data class ActionsModel(
    val step: Int,
    val type: String,
    val content: JsonElement
)
