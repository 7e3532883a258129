/*
 * Supplies spacing, text size and icon size for the dark set by passing dark resource ids and the
 * caller's Context to ThemeResolver.resolve.
 */
package app.theme.colors

import android.content.Context
import app.resources7.IdResources
import app.resources7.ResourceIds
import app.theming.ThemeResolver

class DarkColorSet : DimensionProvider {
    override fun getSpacing(context: Context): Int = 
        ThemeResolver.resolve(context, ResourceIds.darkSpacing, IdResources.sharedDefault)
    
    override fun getTextSize(context: Context): Int = 
        ThemeResolver.resolve(context, ResourceIds.darkTextSize, IdResources.sharedDefault)
    
    /**
     * Only icon size passes a dark-specific third argument; spacing and text size share
     * IdResources.sharedDefault.
     */
    override fun getIconSize(context: Context): Int = 
        ThemeResolver.resolve(context, ResourceIds.darkIconSize, IdResources.darkIconSizeDefault)
}
