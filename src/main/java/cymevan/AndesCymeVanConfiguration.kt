/*
 * Immutable bundle of resolved values for a multiple-thumbnail view: layout type, background,
 * sizes, paddings, shape, the items to draw, the overflow count and the item that shows it.
 */
package cymevan

import android.graphics.drawable.Drawable
import com.quanerex.android.jaltebex.thumbnail.size.AndesThumbnailSize
import thumbnailattrs.CymeVanItem
import core.markers.ThumbnailShape
import thumbnailtype.AndesThumbnailMultipleType

data class AndesCymeVanConfiguration(
    val type: AndesThumbnailMultipleType,
    val background: Drawable?,
    val thumbnailSize: AndesThumbnailSize,
    val width: Int,
    val height: Int,
    val containerPadding: Int,
    val itemPadding: Int,
    val overflowItem: CymeVanItem,
    val shape: ThumbnailShape,
    val items: List<CymeVanItem>,
    val overflow: Int,
)
