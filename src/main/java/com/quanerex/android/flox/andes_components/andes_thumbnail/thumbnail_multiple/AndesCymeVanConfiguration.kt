/*
 * Holds the parsed settings for a multiple-thumbnail component: layout type with size, overflow
 * count, shape and per-item entries.
 */
package com.quanerex.android.flox.andes_components.andes_thumbnail.thumbnail_multiple

import thumbnailitem.ThumbnailMultipleItem
import core.markers.ThumbnailShape
import app.thumbnail3.ThumbnailType

data class AndesCymeVanConfiguration(
    val type: ThumbnailType,
    val overflow: Int,
    val shape: ThumbnailShape,
    val items: List<ThumbnailMultipleItem>
)
