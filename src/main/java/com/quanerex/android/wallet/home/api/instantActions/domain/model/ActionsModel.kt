package com.quanerex.android.wallet.home.api.instantActions.domain.model

import com.google.gson.JsonElement as j_2
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Each action carries a step number and a type string; content is kept as the unparsed j_2 value.
 */
@Model
data class ActionsModel(
    val step: Int,
    val type: String,
    val content: j_2
)
