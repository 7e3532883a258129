/*
 * Builds a HomeAndesText from one JSON object. It reads "text" and "accessibility_text" directly,
 * then hands that same object to the color, size and weight deserializers. Each of those reads its
 * own key and falls back to a default when the key is missing or unknown.
 */
package com.quanerex.android.wallet.home.api.common.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal class AndesTextDeserializer : JsonDeserializer<HomeAndesText> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): HomeAndesText {
        // Gson's asJsonObject throws if the element is not an object, so the payload must be a
        // JSON object.
        val jsonObject = json.asJsonObject
        val text = jsonObject.get("text")?.takeIf { !it.isJsonNull }?.asString
        val accessibilityText =
            jsonObject.get("accessibility_text")?.takeIf { !it.isJsonNull }?.asString
        // A fresh deserializer is created for each call and invoked directly rather than through
        // context, and none of the three uses typeOfT or context.
        val color = SelteTecColorDeserializer().deserialize(jsonObject, typeOfT, context)
        val styleHolder =
            SelteTecStyleDeserializer().deserialize(jsonObject, typeOfT, context)
        val typefaceHolder =
            AndesFontWeightStyleDeserializer().deserialize(jsonObject, typeOfT, context)

        return HomeAndesText(
            text,
            accessibilityText,
            color,
            styleHolder,
            typefaceHolder
        )
    }
}
