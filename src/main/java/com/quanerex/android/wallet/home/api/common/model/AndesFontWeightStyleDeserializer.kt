/*
 * Turns the "font_weight" string of a text JSON object into a typeface holder, for Gson or for
 * AndesTextDeserializer.
 */
package com.quanerex.android.wallet.home.api.common.model

import app.theme2.TypefaceHolder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal class AndesFontWeightStyleDeserializer : JsonDeserializer<TypefaceHolder> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): TypefaceHolder {

        val jsonObject = json.asJsonObject
        // A missing key or a JSON null yields null, and lowercasing makes the match
        // case-insensitive, so "SemiBold" also selects the bold holder.
        val styleElement = jsonObject.get("font_weight")?.takeIf { !it.isJsonNull }?.asString?.lowercase()

        // Only "semibold" selects bold, while "regular", null and any unknown weight all fall back
        // to the regular holder.
        return when (styleElement) {
            "semibold" -> TypefaceHolder.BoldTypefaceHolder
            "regular" -> TypefaceHolder.RegularTypefaceHolder
            else -> TypefaceHolder.RegularTypefaceHolder
        }
    }
}
