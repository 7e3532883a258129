/*
 * Describes one displayable label: text with optional currency, decimal, icon, style, link and alt
 * text, nested to any depth through prefix and values. All fields are optional and the class is
 * Java-serializable.
 */
package com.quanerex.android.advertising.cards.models.label

import com.quanerex.android.advertising.cards.models.styles.TextStyle
import com.quanerex.android.advertising.cards.models.type.LabelType
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * Fields left out fall back to null, except type, which defaults to LabelType.LABEL, and maxLines,
 * which defaults to 2; passing null explicitly overrides both defaults.
 */
@Model
data class LabelDTO(
    val currencySymbol: String? = null,
    val iconId: String? = null,
    val icon: IconDTO? = null,
    val styles: TextStyle? = null,
    val tag: String? = null,
    val text: String? = null,
    val decimal: String? = null,
    val altText: String? = null,
    val type: LabelType? = LabelType.LABEL,
    val url: String? = null,
    val values: List<LabelDTO>? = null,
    val prefix: LabelDTO? = null,
    val maxLines: Int? = 2
) : Serializable
