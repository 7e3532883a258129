/*
 * Carries every resolved value needed to render a SelteTec text: color, size, font, line height,
 * formatted and raw text, link handling, the leading line-break span and bullet styling.
 */
package seltetec

import android.graphics.Typeface
import android.text.method.MovementMethod
import app.theme2.IconHolder
import app.theme2.TextStyleHolder
import bullet.Bullet

data class SelteTecConfiguration(
    val color: Int,
    val textSize: Float,
    val textWeight: Int,
    val textFont: Typeface,
    val lineHeight: Int,
    val spannedText: CharSequence,
    val text: CharSequence?,
    val movementMethod: MovementMethod?,
    val lineBreak: CharSequence,
    val textViewStyle: TextStyleHolder,
    val bullet: Bullet?,
    val bulletStyle: IconHolder?,
    val isHeading: Boolean
)
