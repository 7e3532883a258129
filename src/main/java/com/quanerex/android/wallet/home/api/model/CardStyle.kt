package com.quanerex.android.wallet.home.api.model

import com.google.gson.annotations.JsonAdapter

import com.quanerex.android.commons.serialization.annotations.Model

import java.util.Locale

/**
 * This enum is used to determine the style of the card (optional)
 * ELEVATED is the default, also used when the type is not recognized
 */

@JsonAdapter(CardStyleDeserializer::class)
@Model
enum class CardStyle(val type: String) {
    OUTLINED("OUTLINED"),
    ELEVATED("ELEVATED"),
    FLAT_NO_MARGIN("FLAT_NO_MARGIN"),
    FLAT_NO_MARGIN_ALL("FLAT_NO_MARGIN_ALL"),
    HEADER("HEADER"),
    FLAT("FLAT");

    companion object {
        /**
         * Matching ignores case under Locale.ROOT, so "outlined" and "Outlined" both give
         * OUTLINED; an unknown type falls back to ELEVATED.
         */
        fun fromType(type: String) = values().firstOrNull {
            it.type.lowercase(Locale.ROOT) == type.lowercase(Locale.ROOT)
        } ?: ELEVATED
    }
}
