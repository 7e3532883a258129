/*
 * Builds the immutable configuration from the supplied attrs. It resolves background and paddings
 * through the type's provider, and width, height and thumbnail size from the type's size spec. It
 * trims the items to what the layout can show and builds a "+N" item for the rest.
 */
package cymevan

import android.content.Context
import android.view.ViewGroup
import andes.color.AndesColorFactory
import app.resources7.IdResources
import searchbox.icon.SearchboxIcon
import thumbnailattrs.CymeVanAttrs
import thumbnailattrs.CymeVanItem
import thumbnailtype.AndesThumbnailMultipleType
import kotlin.math.min

object CymeVanMapper {

    /**
     * Each value is computed independently from attrs, so the order of these steps does not
     * matter.
     */
    fun create(context: Context, attrs: CymeVanAttrs): AndesCymeVanConfiguration {
        val type = attrs.type
        val background = attrs.type.provider.getBackground(context, attrs.type)
        val width = getWidth(context, attrs.type)
        val height = getHeight(context, attrs.type)
        val containerPadding = attrs.type.provider.getContainerPadding(context, attrs.type)
        val itemPadding = attrs.type.provider.getItemPadding(context, attrs.type)
        val shape = attrs.shape
        val items = limitItems(attrs.type, attrs.overflow, attrs.items)
        val thumbnailSize = getThumbnailSize(attrs.type)
        val overflow = attrs.overflow
        val overflowItem = createOverflowItem(attrs.overflow)
        return AndesCymeVanConfiguration(
            type,
            background,
            thumbnailSize,
            width,
            height,
            containerPadding,
            itemPadding,
            overflowItem, shape,
            items,
            overflow,
        )
    }

    /**
     * Grid layouts cap the visible items, while other types keep every item regardless of
     * overflow.
     */
    fun limitItems(
        type: AndesThumbnailMultipleType,
        overflow: Int,
        items: List<CymeVanItem>,
    ): List<CymeVanItem> =
        if (overflow == 0) {
            // With no overflow, a grid shows at most four items, for example 6 items give the
            // first 4.
            when (type) {
                is AndesThumbnailMultipleType.GridType -> items.take(4)
                else -> items
            }
        } else {
            // With overflow, a grid keeps at most three so the fourth cell can hold the overflow
            // item, for example 6 items with overflow 2 give 3 items plus "+2". Other types keep
            // every item.
            items.take(
                when (type) {
                    is AndesThumbnailMultipleType.GridType -> min(items.size, 3)
                    else -> items.size
                }
            ).toMutableList()
        }

    /**
     * Both branches read the size spec's dimension, and the float result is truncated to Int by
     * toInt.
     */
    fun getHeight(context: Context, type: AndesThumbnailMultipleType): Int =
        when (type) {
            is AndesThumbnailMultipleType.GridType -> {
                type.size.spec.dimension(context)
            }

            is AndesThumbnailMultipleType.Stacked -> {
                type.size.spec.dimension(context)
            }
        }.toInt()

    /**
     * Label text is "+" followed by the raw count, so an overflow of 0 still yields "+0".
     * limitItems only reserves a grid slot for it when overflow is nonzero.
     */
    fun createOverflowItem(overflow: Int) =
        CymeVanItem(
            AndesColorFactory.of(IdResources.overflowItemColor),
            SearchboxIcon.Text("+$overflow")
        )

    fun getThumbnailSize(type: AndesThumbnailMultipleType) =
        when (type) {
            is AndesThumbnailMultipleType.GridType -> type.size.spec.thumbnailSize
            is AndesThumbnailMultipleType.Stacked -> type.size.spec.thumbnailSize
        }

    /**
     * A grid gets a fixed pixel width from its size spec, while stacked thumbnails use
     * WRAP_CONTENT so the width follows their content.
     */
    fun getWidth(context: Context, type: AndesThumbnailMultipleType) =
        when (type) {
            is AndesThumbnailMultipleType.GridType -> {
                type.size.spec.dimension(context).toInt()
            }

            is AndesThumbnailMultipleType.Stacked -> ViewGroup.LayoutParams.WRAP_CONTENT
        }
}
