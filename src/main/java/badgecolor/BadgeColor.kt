package badgecolor

import andes.color.AndesColor
import android.content.Context
import androidx.core.content.ContextCompat
import com.quanerex.android.mplay_tv.R

/**
 * Colour of a design-system badge: one of the palette's meanings, or a custom fill with the colour
 * of what it shows on top.
 */
sealed class BadgeColor {
    object Default : BadgeColor()
    object Positive : BadgeColor()
    object Negative : BadgeColor()
    object Caution : BadgeColor()
    object Neutral : BadgeColor()
    object Informative : BadgeColor()
    object Inverted : BadgeColor()
    data class Custom(val background: AndesColor, val foreground: AndesColor) : BadgeColor()

    /** The fill colour. */
    fun resolve(context: Context): Int = when (this) {
        is Custom -> background.getColor(context)
        else -> ContextCompat.getColor(context, when (this) {
            Positive -> R.color.andes_positive
            Negative -> R.color.andes_negative
            Caution -> R.color.andes_caution
            Neutral -> R.color.andes_neutral
            Inverted -> R.color.andes_text_inverse
            else -> R.color.andes_accent
        })
    }

    /** The colour of a glyph drawn on the fill. */
    fun resolveForeground(context: Context): Int = when (this) {
        is Custom -> foreground.getColor(context)
        Inverted -> ContextCompat.getColor(context, R.color.andes_accent)
        else -> ContextCompat.getColor(context, R.color.andes_text_inverse)
    }
}
