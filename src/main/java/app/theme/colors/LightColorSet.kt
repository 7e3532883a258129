/*
 * Supplies spacing, text size and icon size for the light set by passing light resource ids and
 * the caller's Context to ThemeResolver.resolve.
 */
package app.theme.colors

import android.content.Context
import app.resources7.IdResources
import app.resources7.ResourceIds
import app.theming.ThemeResolver

class LightColorSet : DimensionProvider {
    override fun getSpacing(context: Context): Int = 
        ThemeResolver.resolve(context, ResourceIds.lightSpacing, IdResources.sharedDefault)
    
    override fun getTextSize(context: Context): Int = 
        ThemeResolver.resolve(context, ResourceIds.lightTextSize, IdResources.sharedDefault)
    
    /**
     * Unlike spacing and text size, which pass sharedDefault, icon size passes
     * lightIconSizeDefault as the third argument.
     */
    override fun getIconSize(context: Context): Int = 
        ThemeResolver.resolve(context, ResourceIds.lightIconSize, IdResources.lightIconSizeDefault)
}
