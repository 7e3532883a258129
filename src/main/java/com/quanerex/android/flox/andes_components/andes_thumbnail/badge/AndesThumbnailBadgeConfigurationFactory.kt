package com.quanerex.android.flox.andes_components.andes_thumbnail.badge

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import badge.ActionArgs
import com.quanerex.android.jaltebex.badge.icontype.AndesBadgeIconType
import com.quanerex.android.jaltebex.thumbnail.badge.size.AndesThumbnailBadgeDotSize
import com.quanerex.android.jaltebex.thumbnail.badge.size.AndesThumbnailBadgePillSize
import com.quanerex.android.flox.engine.DrawableIds
import com.quanerex.android.flox.utils.ImageResourceType
import androidx.core.content.ContextCompat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import thumbnail.AdIterator

/**
 * Factory class for creating AndesThumbnailBadge configurations from BrickData.
 */
object AndesThumbnailBadgeConfigurationFactory {

    /**
     * Creates an AndesThumbnailBadgeConfiguration from BrickData.
     * 
     * @param context The context for drawable loading
     * @param data The BrickData containing all necessary information
     * @return The resulting AndesThumbnailBadgeConfiguration
     */
    suspend fun create(
        context: Context,
        data: AndesThumbnailBadgeBrickData
    ): AndesThumbnailBadgeConfiguration {

        // getDrawable can throw Resources.NotFoundException when even the fallback drawable cannot
        // be loaded.
        val drawable = getDrawable(context, data)
        val text = getText(data)
        val thumbnailType = parseThumbnailType(data.thumbnailType)
        val badgeComponent = createBadgeComponent(data)

        return AndesThumbnailBadgeConfiguration(
            image = drawable,
            text = text,
            thumbnailType = thumbnailType,
            badgeComponent = badgeComponent
        )
    }

    /**
     * Creates the badge component based on component type and properties.
     * 
     * @param data The BrickData containing badge information
     * @return The badge component; throws IllegalArgumentException if the component type is missing or unknown
     */
    private fun createBadgeComponent(
        data: AndesThumbnailBadgeBrickData
    ): ActionArgs {
        // badgeType is matched exactly and case-sensitively; any other value, null included,
        // throws, so create fails for the whole brick.
        return when (data.badgeType) {
            "pill" -> {
                val type = parseIconType(data.badgeColor)
                // The size is uppercased before valueOf, so "size_32" maps to SIZE_32; any name
                // that is not an enum constant falls back to SIZE_64 instead of throwing.
                val size = data.size
                    ?.uppercase()
                    ?.runCatching { AndesThumbnailBadgePillSize.valueOf(this) }
                    ?.getOrNull() ?: AndesThumbnailBadgePillSize.SIZE_64
                ActionArgs.Pill(
                    type = type,
                    text = data.pillText,
                    size = size
                )
            }
            "dot" -> {
                val type = parseIconType(data.badgeColor)
                // Dot sizes use their own enum, and the fallback is SIZE_24 rather than the pill
                // default.
                val size = data.size
                    ?.uppercase()
                    ?.runCatching { AndesThumbnailBadgeDotSize.valueOf(this) }
                    ?.getOrNull() ?: AndesThumbnailBadgeDotSize.SIZE_24
                ActionArgs.Dot(
                    type = type,
                    size = size
                )
            }
            "icon_pill" -> {
                val type = parseIconType(data.badgeColor)
                val size = data.size
                    ?.uppercase()
                    ?.runCatching { AndesThumbnailBadgePillSize.valueOf(this) }
                    ?.getOrNull() ?: AndesThumbnailBadgePillSize.SIZE_64

                ActionArgs.IconPill(
                    type = type,
                    size = size
                )
            }
            else -> throw IllegalArgumentException("componentType cannot be null")
        }
    }

    /**
     * Gets the drawable to be used in the thumbnail (not for badges).
     * 
     * @param context The context for drawable loading
     * @param data The BrickData containing resource information
     * @return Drawable to be used in the thumbnail, or null for text thumbnails or a missing resource
     */
    private suspend fun getDrawable(
        context: Context,
        data: AndesThumbnailBadgeBrickData
    ): Drawable? {
        // The comparison ignores letter case, as parseThumbnailType does, so "Text" loads no
        // drawable.
        val drawable = if (data.thumbnailType?.lowercase() == "text"){
            null
        } else {
            data.resource?.let {
                val imageType = ImageResourceType.fromString(data.resourceType)
                // An unrecognised or missing resourceType yields null from fromName, so the
                // resource is then treated as a drawable name in this package.
                imageType?.createDrawableFrom(it) ?: loadDrawable(context, it)
            }
        }

        // The drawable is already built on the calling thread before this switch; only the return
        // of the finished value happens on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            drawable
        }
    }


    /**
     * Loads a drawable by its resource name, falling back to the default drawable.
     */
    private fun loadDrawable(context: Context, resource: String?): Drawable {
        // getIdentifier returns 0 when no drawable of that name exists, so 0 and a null name both
        // fall back to DrawableIds.drawableFirst.
        val id = resource?.let {
            context.resources.getIdentifier(it, "drawable", context.packageName)
        }.takeIf { it != 0 } ?: DrawableIds.drawableFirst

        return ContextCompat.getDrawable(context, id)
            ?: throw Resources.NotFoundException("Drawable not found for resource ID: $id")
    }

    /**
     * Gets the text to be used in the thumbnail (only for text thumbnails).
     * 
     * @param data The BrickData containing resource information
     * @return Text if thumbnail type is text, null otherwise
     */
    private fun getText(data: AndesThumbnailBadgeBrickData): String? {
        // For text thumbnails the resource string is shown as the text itself instead of naming an
        // image.
        return if (data.thumbnailType?.lowercase() == "text") data.resource else null
    }

    /**
     * Parses thumbnail type string to an AdIterator value.
     * 
     * @param thumbnailTypeStr The thumbnail type string from BrickData
     * @return AdIterator value
     */
    private fun parseThumbnailType(thumbnailTypeStr: String?): AdIterator {
        // Null and unknown values fall back to Text, the same as an explicit "text".
        return when (thumbnailTypeStr?.lowercase()) {
            "image" -> AdIterator.Image
            "icon" -> AdIterator.Icon
            "text" -> AdIterator.Text
            else -> AdIterator.Text
        }
    }

    /**
     * Parses icon type string to AndesBadgeIconType enum.
     * 
     * @param iconTypeStr The icon type string from BrickData
     * @return AndesBadgeIconType enum value
     */
    private fun parseIconType(iconTypeStr: String?): AndesBadgeIconType {
        // Null, unknown values and "highlight" all map to HIGHLIGHT.
        return when (iconTypeStr?.lowercase()) {
            "success" -> AndesBadgeIconType.SUCCESS
            "error" -> AndesBadgeIconType.ERROR
            "warning" -> AndesBadgeIconType.WARNING
            else -> AndesBadgeIconType.HIGHLIGHT // Default
        }
    }

}
