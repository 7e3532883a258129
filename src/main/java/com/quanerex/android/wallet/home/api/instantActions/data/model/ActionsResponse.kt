/*
 * Holds one action's step number, type and raw Gson JsonElement content, all optional.
 */
package com.quanerex.android.wallet.home.api.instantActions.data.model

import com.google.gson.JsonElement
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class ActionsResponse(
    val step: Int? = null,
    val type: String? = null,
    val content: JsonElement? = null
)
