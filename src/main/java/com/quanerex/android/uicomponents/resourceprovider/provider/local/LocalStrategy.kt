/*
 * Resolves drawables and fonts by name from the app's own package resources. Each name is mapped
 * to an id with getIdentifier and then loaded through the androidx compat helpers. Lookups never
 * throw: a missing resource yields null silently, and any other failure is reported through
 * Andes.trackException before null is returned. The class passes Dispatchers.Default to
 * ResourceStrategy and holds no state of its own.
 */
package com.quanerex.android.uicomponents.resourceprovider.provider.local

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.on.demand.resources.core.model.Style
import brivilix.Andes
import kotlinx.coroutines.Dispatchers
import resourceprovider.ResourceStrategy
import java.io.FileNotFoundException

/**
 * Local strategy that tries to fetch a resource by its name from the app's own resources.
 *
 * @constructor Creates the strategy.
 */
class LocalStrategy : ResourceStrategy(Dispatchers.Default) {

    override fun getDrawable(context: Context, resourceName: String): Drawable? {
        return try {
            // The name is searched only among drawable resources of context.packageName. For
            // example, an unknown name gives id 0, ContextCompat.getDrawable throws
            // Resources.NotFoundException, and the result is null without any tracking.
            val resourceId = context.resources.getIdentifier(
                resourceName,
                "drawable",
                context.packageName
            )
            ContextCompat.getDrawable(context, resourceId)
        } catch (e: Throwable) {
            // they will fail if their name doesn't match to other thing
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

            val resourceId = context.resources.getIdentifier(
                resourceName,
                "font",
                context.packageName
            )

            ResourcesCompat.getFont(context, resourceId)
        } catch (e: Throwable) {
            // Only failures that are not a missing-resource exception reach the tracker, so absent
            // names add nothing to tracking.
            if (e !is Resources.NotFoundException &&
                e !is FileNotFoundException
            ) {
                Andes.trackException(TrackableException("Exception while getting a resource", e))
            }
            null
        }
    }
}
