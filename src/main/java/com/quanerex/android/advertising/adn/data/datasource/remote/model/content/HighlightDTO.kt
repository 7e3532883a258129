/*
 * Carries the text and styling of a highlight label, with value equality written by hand.
 */
package com.quanerex.android.advertising.adn.data.datasource.remote.model.content

import com.quanerex.android.commons.serialization.annotations.Model

@Model
internal class HighlightDTO(
    val text: String?,
    val iconId: String?,
    val background: String?,
    val textColor: String?
) {

    /**
     * Compares all four properties in declaration order, and two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HighlightDTO) return false

        if (text != other.text) return false
        if (iconId != other.iconId) return false
        if (background != other.background) return false
        if (textColor != other.textColor) return false

        return true
    }

    /**
     * Folds the four hashes together with a multiplier of 31, counting nulls as 0 and wrapping on
     * Int overflow. With only text set, to hash h, the result is h times 29791. With all four null
     * it is 0.
     */
    override fun hashCode(): Int {
        var result = text?.hashCode() ?: 0
        result = 31 * result + (iconId?.hashCode() ?: 0)
        result = 31 * result + (background?.hashCode() ?: 0)
        result = 31 * result + (textColor?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "HighlightDTO(text=$text, iconId=$iconId, background=$background, textColor=$textColor)"
}
