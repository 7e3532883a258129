package com.quanerex.android.cardsminicard.cardwidget.models

import com.google.gson.JsonElement
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Content is kept as a raw Gson JsonElement value, so its shape is resolved later according to type.
 */
@Model
internal data class MiniCardBankingSubsection(
    private val content: JsonElement,
    private val id: String,
    private val type: String
)
