package com.quanerex.android.flox.andes_components.andes_typography.textlist.model

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.andes_components.andes_typography.typography.model.TypographyRange
import java.io.Serializable

/**
 * Representation of the item in the list
 *
 * @param text                   Defines a String that will be used as the text of the item.
 * @param richText               Defines an HTML text, parsed with Html.fromHtml, used when text is empty.
 * @param ranges                 Defines bold and color ranges applied to the text when there is no richText.
 * @see AndesTypographyTextlistBrickData for more documentation.
 */
@Model
data class TypographyTextlistItem(
    val text: String? = null,
    val richText: String? = null,
    val ranges: List<TypographyRange>? = null,
) : Serializable
