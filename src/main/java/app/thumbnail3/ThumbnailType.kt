/*
 * Ties each thumbnail kind to its style. A Grid gets a new GridThumbnailStyle per instance, and a
 * Stacked gets a NoThumbnailStyle.
 */
package app.thumbnail3

import app.thumbnail2.GridThumbnailSize
import app.thumbnail2.StackedThumbnailSize

sealed class ThumbnailType(
    val style: ThumbnailStyle
) {
    data class Grid(val size: GridThumbnailSize) :
        ThumbnailType(GridThumbnailStyle())

    data class Stacked(val size: StackedThumbnailSize) : ThumbnailType(
        NoThumbnailStyle()
    )
}
