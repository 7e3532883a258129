/*
 * Secondary button style. Its background is built from the secondary colour config in
 * ButtonBackgrounds. Its default, pressed and disabled colours are each resolved through FabStyles
 * with the secondary button resource ids.
 */
package app.ui.buttonstyle

import android.content.Context
import android.graphics.drawable.Drawable
import andes.color.AndesColor
import ui.fab.FabStyles
import app.resources7.IdResources
import app.resources7.ResourceIds

internal object SecondaryButtonStyle : ButtonStyle() {
    override fun createBackground(context: Context, cornerRadius: Float): Drawable {
        val colorConfig = createSecondaryColorConfig(context)
        return createStateListDrawable(context, cornerRadius, colorConfig)
    }

    override fun getDefaultColor(context: Context): AndesColor =
        FabStyles.resolveFabStyle(context, ResourceIds.secondaryButtonDefault, IdResources.secondaryToneColor)

    /**
     * Pressed and disabled pass the primary tone colour, the reverse of PrimaryButtonStyle's
     * choice.
     */
    override fun getPressedColor(context: Context): AndesColor =
        FabStyles.resolveFabStyle(context, ResourceIds.secondaryButtonPressed, IdResources.primaryToneColor)

    override fun getDisabledColor(context: Context): AndesColor =
        FabStyles.resolveFabStyle(context, ResourceIds.secondaryButtonDisabled, IdResources.primaryToneColor)
}
