/*
 * Holds optional overrides of a pill's look, built either directly or through the Builder; every
 * field the builder never sets reaches the data class as null.
 */
package badge

import andes.color.AndesColor
import com.quanerex.android.jaltebex.utils.Padding

/**
 * Overrides of a pill badge's look: padding, font size, height and minimum width (dp), fill,
 * text and border colours.
 * A value left unset keeps the pill's own.
 */
data class BadgePillConfigModifier(
    val padding: Padding?,
    val fontSize: Float?,
    val height: Float?,
    val backgroundColor: AndesColor?,
    val textColor: AndesColor?,
    val borderColor: AndesColor? = null,
    val minWidth: Float? = null,
) {

    /**
     * Each setter stores one value and returns the same builder for chaining; setting a field
     * twice keeps the last value.
     */
    class Builder {
        private var padding: Padding? = null
        private var fontSize: Float? = null
        private var height: Float? = null
        private var backgroundColor: AndesColor? = null
        private var textColor: AndesColor? = null
        private var borderColor: AndesColor? = null
        private var minWidth: Float? = null

        fun setPadding(padding: Padding) = apply { this.padding = padding }

        fun setFontSize(fontSize: Float) = apply { this.fontSize = fontSize }

        fun setHeight(height: Float) = apply { this.height = height }

        fun setBackgroundColor(color: AndesColor) = apply { this.backgroundColor = color }

        fun setTextColor(color: AndesColor) = apply { this.textColor = color }

        fun setBorderColor(color: AndesColor) = apply { this.borderColor = color }

        fun setMinWidth(minWidth: Float) = apply { this.minWidth = minWidth }

        /**
         * Passes values positionally in the data class's parameter order, so a new field must be
         * added here in the same position.
         */
        fun build() = BadgePillConfigModifier(
            padding, fontSize, height, backgroundColor, textColor, borderColor, minWidth
        )
    }
}
