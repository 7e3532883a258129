/*
 * Loads drawables through ColorResolver, either by resource id or by looking up a drawable
 * resource name in the app's own package. Missing-resource errors are logged under the "Andes UI"
 * tag and turned into a null result, while any other exception still propagates to the caller.
 */
package andes.drawable

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.Log
import compat.ColorResolver
import java.io.FileNotFoundException

internal class DrawableLoader(private val context: Context) {

    fun loadDrawable(resourceId: Int): Drawable? {
        var drawable: Drawable? = null
        try {
            drawable = ColorResolver.getDrawable(context, resourceId)
        } catch (ex: FileNotFoundException) {
            Log.e("Andes UI", "File $resourceId was not found.", ex)
        } catch (ex: Resources.NotFoundException) {
            Log.e("Andes UI", "File $resourceId was not found.", ex)
        }
        return drawable
    }

    fun loadDrawableByName(name: String): Drawable? {
        // getIdentifier returns 0 when no drawable has that name, and 0 is then passed on like any
        // other id.
        val resourceId = context.resources.getIdentifier(name, "drawable", context.packageName)
        var drawable: Drawable? = null
        try {
            drawable = ColorResolver.getDrawable(context, resourceId)
        } catch (ex: FileNotFoundException) {
            Log.e("Andes UI", "File $name was not found.", ex)
        } catch (ex: Resources.NotFoundException) {
            Log.e("Andes UI", "File $name was not found.", ex)
        }
        return drawable
    }
}
