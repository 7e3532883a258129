/*
 * Holds the fully resolved settings for one thumbnail: accent colour, hierarchy, icon or text
 * asset, size, enabled state, shape and image scale type. AndesThumbnailConfigurationFactory
 * builds these from brick data and fills every field.
 */
package com.quanerex.android.flox.andes_components.andes_thumbnail

import android.widget.ImageView
import andes.color.AndesColor
import com.quanerex.android.jaltebex.thumbnail.hierarchy.AndesThumbnailHierarchy
import com.quanerex.android.jaltebex.thumbnail.size.AndesThumbnailSize
import com.quanerex.android.jaltebex.thumbnail.state.AndesThumbnailState
import core.markers.ThumbnailShape
import searchbox.icon.SearchboxIcon

data class AndesThumbnailConfiguration(
    val accentColor: AndesColor,
    val hierarchy: AndesThumbnailHierarchy,
    val assetType: SearchboxIcon,
    val size: AndesThumbnailSize,
    val state: AndesThumbnailState,
    val thumbnailShape: ThumbnailShape,
    val scaleType: ImageView.ScaleType
)
