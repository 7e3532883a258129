/*
 * Supplies spacing, text size and icon size for the high-contrast set by passing its resource ids
 * and the caller's Context to ThemeResolver.resolve.
 */
package app.theme.colors

import android.content.Context
import app.resources7.IdResources
import app.resources7.ResourceIds
import app.theming.ThemeResolver

class HighContrastColorSet : DimensionProvider {
    override fun getSpacing(context: Context): Int = 
        ThemeResolver.resolve(context, ResourceIds.highContrastSpacing, IdResources.sharedDefault)
    
    override fun getTextSize(context: Context): Int = 
        ThemeResolver.resolve(context, ResourceIds.highContrastTextSize, IdResources.sharedDefault)
    
    /**
     * Icon size alone passes its own third argument, so changing sharedDefault affects only
     * spacing and text size here.
     */
    override fun getIconSize(context: Context): Int = 
        ThemeResolver.resolve(context, ResourceIds.highContrastIconSize, IdResources.highContrastIconSizeDefault)
}
