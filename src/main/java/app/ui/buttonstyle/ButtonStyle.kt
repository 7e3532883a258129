/*
 * Sets the contract a button style meets: a background drawable and default, pressed and disabled
 * colours, each resolved against a Context. PrimaryButtonStyle and SecondaryButtonStyle implement
 * it.
 */
package app.ui.buttonstyle

import android.content.Context
import android.graphics.drawable.Drawable
import andes.color.AndesColor

internal sealed class ButtonStyle {
    abstract fun createBackground(context: Context, cornerRadius: Float): Drawable
    abstract fun getDefaultColor(context: Context): AndesColor
    abstract fun getPressedColor(context: Context): AndesColor
    abstract fun getDisabledColor(context: Context): AndesColor
}
