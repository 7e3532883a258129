/*
 * Turns loosely typed brick data, mostly nullable strings, into an AndesThumbnailConfiguration.
 * createConfiguration calls one helper per field, and each parser lowercases its input and falls
 * back to a default on null or unknown values. Icon and image assets load lazily: each carries a
 * placeholder drawable resolved at once and a suspend lambda that builds the real drawable when
 * invoked.
 */
package com.quanerex.android.flox.andes_components.andes_thumbnail

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.quanerex.android.jaltebex.thumbnail.hierarchy.AndesThumbnailHierarchy
import com.quanerex.android.jaltebex.thumbnail.size.AndesThumbnailSize
import com.quanerex.android.jaltebex.thumbnail.state.AndesThumbnailState
import com.quanerex.android.flox.andes_components.andes_thumbnail.thumbnail.AndesThumbnailBrickData
import com.quanerex.android.flox.engine.DrawableIds
import com.quanerex.android.flox.utils.ImageResourceType
import andes.color.AndesColor
import core.markers.ThumbnailShape
import androidx.core.content.ContextCompat
import searchbox.icon.SearchboxIcon

internal object AndesThumbnailConfigurationFactory {

    /**
     * Missing hierarchy and size strings are replaced by the names of DEFAULT and SIZE_48 before
     * being passed to each enum's a function.
     */
    fun createConfiguration(context: Context, data:AndesThumbnailBrickData): AndesThumbnailConfiguration {
        return AndesThumbnailConfiguration(
            accentColor = AndesColor(data.accentColor ?: ""),
            hierarchy = AndesThumbnailHierarchy.a(data.hierarchy ?: AndesThumbnailHierarchy.DEFAULT.name),
            assetType = createAssetType(context,data),
            size = AndesThumbnailSize.a(data.size ?: AndesThumbnailSize.SIZE_48.name),
            state = mapState(data.enabled),
            thumbnailShape = parseShape(data.thumbnailShape),
            scaleType = parseScaleType(data.scaleType)
        )
    }

    /**
     * Matching ignores case, so "Square" or "SQUARE" give Square, while null, empty or any other
     * text give Circle.
     */
    fun parseShape(shape:String?):ThumbnailShape{
        return when (shape?.lowercase()) {
                "square" -> ThumbnailShape.Square
            else -> ThumbnailShape.Circle
        }
    }

    /**
     * Null counts as enabled, so only an explicit false yields DISABLED; for example null maps to
     * ENABLED.
     */
    fun mapState(enabled: Boolean?): AndesThumbnailState {
        return if (enabled == false) AndesThumbnailState.DISABLED else AndesThumbnailState.ENABLED
    }

    /**
     * The placeholder is resolved before branching, so text assets also look it up and can throw
     * if it is missing. Null or unknown asset types fall back to a text icon of the resource.
     */
    fun createAssetType(context: Context,data: AndesThumbnailBrickData): SearchboxIcon {
        val placeholder = loadDrawable(context, data.placeholder)
        return when (data.assetType?.lowercase()) {
            "icon" -> SearchboxIcon.IconAsync(placeholder, { fetchImageResource(data) })
            "image" -> SearchboxIcon.ImageAsync(placeholder, { fetchImageResource(data) })
            "text" -> SearchboxIcon.Text(data.resource ?: "")
            else -> SearchboxIcon.Text(data.resource ?: "")
        }
    }

    /**
     * Yields null when resource is absent or fromString gives no type for resourceType. It runs
     * only when the async icon invokes its lambda.
     */
    private suspend fun fetchImageResource(data: AndesThumbnailBrickData): Drawable? {
        return data.resource?.let { resource ->
            val resourceType = ImageResourceType.fromString(data.resourceType)
            resourceType?.createDrawableFrom(resource)
        }
    }

    /**
     * Resolves a drawable by name in the app package. Because getIdentifier returns 0 for unknown
     * names, both null and unknown names fall back to DrawableIds.drawableFirst, and
     * Resources.NotFoundException is thrown if no drawable is found for the chosen id.
     */
    fun loadDrawable(context: Context, placeholder: String?): Drawable {
        val resourceId = placeholder?.let {
            context.resources.getIdentifier(it, "drawable", context.packageName)
                .takeIf { id -> id != 0 } ?: DrawableIds.drawableFirst
        } ?: DrawableIds.drawableFirst
        return ContextCompat.getDrawable(context, resourceId)
            ?: throw Resources.NotFoundException("Drawable not found for resource ID: $resourceId")
    }

    /**
     * Accepts the ImageView.ScaleType names in any case, so "FIT_XY" maps to FIT_XY, while null or
     * unmatched text give CENTER_CROP.
     */
    fun parseScaleType(scaleType: String?): ImageView.ScaleType =
        when (scaleType?.lowercase()) {
            "center" -> ImageView.ScaleType.CENTER
            "center_inside" -> ImageView.ScaleType.CENTER_INSIDE
            "fit_center" -> ImageView.ScaleType.FIT_CENTER
            "fit_end" -> ImageView.ScaleType.FIT_END
            "fit_start" -> ImageView.ScaleType.FIT_START
            "fit_xy" -> ImageView.ScaleType.FIT_XY
            "matrix" -> ImageView.ScaleType.MATRIX
            else -> ImageView.ScaleType.CENTER_CROP
        }

}
