/*
 * Looks up a drawable through AndesResources and a font among the app's own font resources, both
 * by name, and returns null rather than throwing. Both methods share one catch policy: a
 * Resources.NotFoundException or FileNotFoundException means the name is simply absent and is
 * dropped quietly, while any other Throwable is first reported through Andes.trackException.
 */
package com.quanerex.android.uicomponents.resourceprovider.provider.andes

import andes.AndesResources
import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.on.demand.resources.core.model.Style
import brivilix.Andes
import kotlinx.coroutines.Dispatchers
import resourceprovider.ResourceStrategy
import java.io.FileNotFoundException

/**
 * Andes strategy that tries to fetch a resource by its name.
 *
 * @constructor Creates the strategy.
 */
class AndesStrategy : ResourceStrategy(Dispatchers.Default) {

    /**
     * Catching Throwable turns errors as well as exceptions into a null result.
     */
    override fun getDrawable(context: Context, resourceName: String): Drawable? {
        return try {
            AndesResources(context).getDrawable(resourceName)
        } catch (e: Throwable) {
            // They will fail if their name doesn't match to other thing
            if (e !is Resources.NotFoundException &&
                e !is FileNotFoundException
            ) {
                Andes.trackException(TrackableException("Exception while getting a resource", e))
            }
            null
        }
    }

    override fun getFont(context: Context, resourceName: String, style: Style): Typeface? {
        return try {

            // getIdentifier returns 0 for an unknown name, and getFont then throws
            // Resources.NotFoundException, which the catch below treats as a quiet miss.
            val resourceId = context.resources.getIdentifier(
                resourceName,
                "font",
                context.packageName
            )

            ResourcesCompat.getFont(context, resourceId)
        } catch (e: Throwable) {
            if (e !is Resources.NotFoundException &&
                e !is FileNotFoundException
            ) {
                Andes.trackException(TrackableException("Exception while getting a resource", e))
            }
            null
        }
    }
}
