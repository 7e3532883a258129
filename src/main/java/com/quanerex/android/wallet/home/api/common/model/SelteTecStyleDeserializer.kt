/*
 * Turns the "font_size" token of a text JSON object into a TextStyleHolder, reading the same
 * object that the color and weight deserializers read.
 */
package com.quanerex.android.wallet.home.api.common.model

import app.theme2.TextStyleHolder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal class SelteTecStyleDeserializer : JsonDeserializer<TextStyleHolder> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): TextStyleHolder {

        val jsonObject = json.asJsonObject
        // takeUnless with isJsonNull behaves like the takeIf with a negated test used by the
        // sibling deserializers: a missing key or a JSON null gives null, and lowercasing makes
        // "TitleXS" match "titlexs".
        val styleElement = jsonObject.get("font_size")?.takeUnless { it.isJsonNull }?.asString?.lowercase()

        // Each of the nine tokens picks one fixed holder from this table, while null or any
        // unlisted token, for example "titlexxl", falls back to SubtitleTextStyleHolder, which is
        // also HomeAndesText's default size.
        return when (styleElement) {
            "bodyxs" -> TextStyleHolder.BodyTextStyleHolder
            "titlexs" -> TextStyleHolder.CaptionTextStyleHolder
            "bodys" -> TextStyleHolder.SubtitleTextStyleHolder
            "titles" -> TextStyleHolder.MediumTextStyleHolder
            "bodym" -> TextStyleHolder.TitleTextStyleHolder
            "titlem" -> TextStyleHolder.LargeTextStyleHolder
            "bodyl" -> TextStyleHolder.HeadingTextStyleHolder
            "titlel" -> TextStyleHolder.LabelTextStyleHolder
            "titlexl" -> TextStyleHolder.SmallTextStyleHolder
            else -> TextStyleHolder.SubtitleTextStyleHolder
        }
    }
}
