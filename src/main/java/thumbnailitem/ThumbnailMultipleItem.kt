package thumbnailitem

import andes.color.AndesColor
import com.quanerex.android.jaltebex.thumbnail.hierarchy.AndesThumbnailHierarchy
import searchbox.icon.SearchboxIcon

/**
 * One thumbnail of a multiple thumbnail: its colour, hierarchy and asset. Written from its
 * callers (the Flox multiple thumbnail brick).
 */
data class ThumbnailMultipleItem(
    val backgroundColor: AndesColor,
    val hierarchy: AndesThumbnailHierarchy,
    val thumbnailAssetType: SearchboxIcon,
)
