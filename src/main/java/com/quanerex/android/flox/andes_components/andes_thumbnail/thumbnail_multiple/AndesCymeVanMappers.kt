/*
 * Converts one group item into single thumbnail data; thumbnailShape, size and enabled stay null
 * because the item has no such fields.
 */
package com.quanerex.android.flox.andes_components.andes_thumbnail.thumbnail_multiple

import com.quanerex.android.flox.andes_components.andes_thumbnail.thumbnail.AndesThumbnailBrickData

fun AndesCymeVanBrickItemData.toThumbnailBrickData() = AndesThumbnailBrickData(
    accentColor = accentColor,
    hierarchy = hierarchy,
    resource = resource,
    resourceType = resourceType,
    placeholder = placeholder,
    assetType = assetType,
    scaleType = scaleType,
)
