/*
 * Turns the "color" string of a text JSON object into a TextViewColor, for Gson or for
 * AndesTextDeserializer.
 */
package com.quanerex.android.wallet.home.api.common.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import context2.TextViewColor
import java.lang.reflect.Type

internal class SelteTecColorDeserializer : JsonDeserializer<TextViewColor> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): TextViewColor {

        val jsonObject = json.asJsonObject
        // A missing key or a JSON null becomes null, and lowercasing lets "Caution" and "CAUTION"
        // reach the same branch.
        val styleElement = jsonObject.get("color")?.takeIf { !it.isJsonNull }?.asString?.lowercase()

        // Seven names map to the color of the same name, while null or any other value, such as
        // "accent", falls back to Primary, which is also the default of HomeAndesText.color.
        return when (styleElement) {
            "negative" -> TextViewColor.Negative
            "positive" -> TextViewColor.Positive
            "inverted" -> TextViewColor.Inverted
            "caution" -> TextViewColor.Caution
            "disabled" -> TextViewColor.Disabled
            "primary" -> TextViewColor.Primary
            "secondary" -> TextViewColor.Secondary
            else -> TextViewColor.Primary
        }
    }

}
