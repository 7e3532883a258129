/*
 * Maps a JSON string to a CardStyle via CardStyle.fromType, so any text that matches no constant
 * becomes ELEVATED.
 */
package com.quanerex.android.wallet.home.api.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

internal class CardStyleDeserializer : JsonDeserializer<CardStyle> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): CardStyle {
        val type = json.asString
        return CardStyle.fromType(type)
    }
}
