/*
 * Text model that Gson reads through AndesTextDeserializer because of @JsonAdapter. The defaults
 * Primary, Subtitle and Regular equal what those deserializers return for missing or unknown keys.
 */
package com.quanerex.android.wallet.home.api.common.model

import app.theme2.TextStyleHolder
import app.theme2.TypefaceHolder
import com.google.gson.annotations.JsonAdapter
import com.quanerex.android.commons.serialization.annotations.Model
import context2.TextViewColor

@Model
@JsonAdapter(AndesTextDeserializer::class)
data class HomeAndesText(
    val text: String? = null,
    val accessibilityText: String? = null,
    val color: TextViewColor = TextViewColor.Primary,
    val size: TextStyleHolder = TextStyleHolder.SubtitleTextStyleHolder,
    val weight: TypefaceHolder = TypefaceHolder.RegularTypefaceHolder
)
