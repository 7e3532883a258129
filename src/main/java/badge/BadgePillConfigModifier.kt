package badge

import andes.color.AndesColor
import com.quanerex.android.jaltebex.utils.Padding

/**
 * Overrides of a pill badge's look: padding, font size and height (dp), fill and text colours.
 * A value left unset keeps the pill's own.
 */
data class BadgePillConfigModifier(
    val padding: Padding?,
    val fontSize: Float?,
    val height: Float?,
    val backgroundColor: AndesColor?,
    val textColor: AndesColor?,
) {

    class Builder {
        private var padding: Padding? = null
        private var fontSize: Float? = null
        private var height: Float? = null
        private var backgroundColor: AndesColor? = null
        private var textColor: AndesColor? = null

        fun setPadding(padding: Padding) = apply { this.padding = padding }

        fun setFontSize(fontSize: Float) = apply { this.fontSize = fontSize }

        fun setHeight(height: Float) = apply { this.height = height }

        fun setBackgroundColor(color: AndesColor) = apply { this.backgroundColor = color }

        fun setTextColor(color: AndesColor) = apply { this.textColor = color }

        fun build() = BadgePillConfigModifier(padding, fontSize, height, backgroundColor, textColor)
    }
}
