/*
 * Forwards drawable requests by id or by name to one DrawableLoader made from the same context,
 * and holds no drawables itself.
 */
package andes.drawable

import android.content.Context
import android.graphics.drawable.Drawable

internal class DrawableCache(private val context: Context) {

    private var loader: DrawableLoader = DrawableLoader(context)

    fun getDrawable(resourceId: Int): Drawable? = loader.loadDrawable(resourceId)

    fun getDrawableByName(name: String): Drawable? = loader.loadDrawableByName(name)
}
