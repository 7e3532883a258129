/*
 * Primary button style. Its background is built from the primary colour config in
 * ButtonBackgrounds. Its default, pressed and disabled colours are each resolved through FabStyles
 * with the primary button resource ids.
 */
package app.ui.buttonstyle

import android.content.Context
import android.graphics.drawable.Drawable
import andes.color.AndesColor
import ui.fab.FabStyles
import app.resources7.IdResources
import app.resources7.ResourceIds

internal object PrimaryButtonStyle : ButtonStyle() {
    override fun createBackground(context: Context, cornerRadius: Float): Drawable {
        val colorConfig = createDefaultColorConfig(context)
        return createStateListDrawable(context, cornerRadius, colorConfig)
    }

    override fun getDefaultColor(context: Context): AndesColor =
        FabStyles.resolveFabStyle(context, ResourceIds.primaryButtonDefault, IdResources.primaryToneColor)

    /**
     * Pressed and disabled pass the secondary tone colour, while the default colour passes the
     * primary one.
     */
    override fun getPressedColor(context: Context): AndesColor =
        FabStyles.resolveFabStyle(context, ResourceIds.primaryButtonPressed, IdResources.secondaryToneColor)

    override fun getDisabledColor(context: Context): AndesColor =
        FabStyles.resolveFabStyle(context, ResourceIds.primaryButtonDisabled, IdResources.secondaryToneColor)
}
