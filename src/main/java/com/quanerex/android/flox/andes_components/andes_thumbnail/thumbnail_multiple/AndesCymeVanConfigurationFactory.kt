/*
 * Turns loosely typed AndesCymeVanBrickData, made of nullable strings and values, into an
 * AndesCymeVanConfiguration. createConfiguration is the entry point: it parses type and size
 * together, defaults the overflow, parses the shape and builds one ThumbnailMultipleItem per data
 * item by passing each through AndesThumbnailConfigurationFactory. Parsing ignores letter case and
 * falls back to defaults, except for the type, which must be stacked or grid.
 */
package com.quanerex.android.flox.andes_components.andes_thumbnail.thumbnail_multiple

import android.content.Context
import com.quanerex.android.flox.andes_components.andes_thumbnail.AndesThumbnailConfigurationFactory
import thumbnailitem.ThumbnailMultipleItem
import core.markers.ThumbnailShape
import app.thumbnail2.GridThumbnailSize
import app.thumbnail2.StackedThumbnailSize
import app.thumbnail3.ThumbnailType

object AndesCymeVanConfigurationFactory {

    fun createConfiguration(
        context: Context,
        data: AndesCymeVanBrickData
    ): AndesCymeVanConfiguration {
        // Arguments are evaluated in order, so an invalid type throws from parseType before any
        // item is built; a missing overflow becomes 0.
        return AndesCymeVanConfiguration(
            type = parseType(data.type, data.size),
            overflow = data.overflow ?: 0,
            shape = parseShape(data.shape),
            items = createItems(context, data)
        )
    }

    fun createItems(
        context: Context,
        data: AndesCymeVanBrickData
    ): List<ThumbnailMultipleItem> {
        // A null item list gives an empty list, not an error.
        return (data.items ?: emptyList()).map { item ->
            val updatedItem = item.copy(placeholder = data.placeholder)

            val thumbnailConfig = AndesThumbnailConfigurationFactory
                .createConfiguration(context, updatedItem.toThumbnailBrickData())

            // Only the accent color, hierarchy and asset type of the single-thumbnail
            // configuration carry over into the multiple item.
            ThumbnailMultipleItem(
                backgroundColor = thumbnailConfig.accentColor,
                hierarchy = thumbnailConfig.hierarchy,
                thumbnailAssetType = thumbnailConfig.assetType
            )
        }
    }

    fun parseShape(shape: String?): ThumbnailShape {
        // Null, or any value other than square in any letter case, gives Circle.
        return when (shape?.lowercase()) {
            "square" -> ThumbnailShape.Square
            else -> ThumbnailShape.Circle
        }
    }

    fun parseType(type: String?, size: String?): ThumbnailType {
        return when (type?.lowercase()) {
            "stacked" -> {
                // Sizes are matched after uppercasing, so size_40 gives SIZE_40; null or unlisted
                // values, such as SIZE_64, give SIZE_32.
                val stackedSize = when (size?.uppercase()) {
                    "SIZE_24" -> StackedThumbnailSize.SIZE_24
                    "SIZE_40" -> StackedThumbnailSize.SIZE_40
                    "SIZE_48" -> StackedThumbnailSize.SIZE_48
                    "SIZE_56" -> StackedThumbnailSize.SIZE_56
                    "SIZE_64" -> StackedThumbnailSize.SIZE_64
                    "SIZE_72" -> StackedThumbnailSize.SIZE_72
                    "SIZE_80" -> StackedThumbnailSize.SIZE_80
                    else -> StackedThumbnailSize.SIZE_32
                }
                ThumbnailType.Stacked(stackedSize)
            }
            "grid" -> {
                // Grid has its own set of sizes: SIZE_24 or SIZE_40 fall back to SIZE_64 here, as
                // does null.
                val gridSize = when (size?.uppercase()) {
                    "SIZE_56" -> GridThumbnailSize.SIZE_56
                    "SIZE_72" -> GridThumbnailSize.SIZE_72
                    "SIZE_80" -> GridThumbnailSize.SIZE_80
                    else -> GridThumbnailSize.SIZE_64
                }
                ThumbnailType.Grid(gridSize)
            }
            else -> throw IllegalArgumentException("Invalid thumbnail multiple type: $type")
        }
    }
}
