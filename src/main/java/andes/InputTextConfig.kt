/*
 * Carries the placeholder, text size, end margin and two colors for the search input, with value
 * equality over all five properties and a hashCode built from the same five.
 */
package andes

import androidx.annotation.ColorInt
import androidx.annotation.Dimension

class InputTextConfig(
    val placeHolderText: String,
    val textSize: Float,
    @Dimension val editTextGoneMarginEnd: Int,
    @ColorInt val searchInputTextColor: Int,
    @ColorInt val placeHolderTextColor: Int
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InputTextConfig) return false

        if (placeHolderText != other.placeHolderText) return false
        // Float compareTo treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==.
        // This keeps equals consistent with the Float hashCode used below.
        if (textSize.compareTo(other.textSize) != 0) return false
        if (editTextGoneMarginEnd != other.editTextGoneMarginEnd) return false
        if (searchInputTextColor != other.searchInputTextColor) return false
        if (placeHolderTextColor != other.placeHolderTextColor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = placeHolderText.hashCode()
        result = 31 * result + textSize.hashCode()
        result = 31 * result + editTextGoneMarginEnd
        result = 31 * result + searchInputTextColor
        result = 31 * result + placeHolderTextColor
        return result
    }

    override fun toString(): String {
        return "AndesSearchboxInputTextConfig(placeHolderText=$placeHolderText, textSize=$textSize" +
            ", editTextGoneMarginEnd=$editTextGoneMarginEnd, searchInputTextColor=$searchInputTextColor" +
            ", placeHolderTextColor=$placeHolderTextColor)"
    }

}
