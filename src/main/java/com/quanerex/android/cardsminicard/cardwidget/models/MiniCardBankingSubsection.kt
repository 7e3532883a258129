package com.quanerex.android.cardsminicard.cardwidget.models

import com.google.gson.JsonElement as j_2
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Content is kept as a raw Gson j_2 value, so its shape is resolved later according to type.
 */
@Model
internal data class MiniCardBankingSubsection(
    private val content: j_2,
    private val id: String,
    private val type: String
)
