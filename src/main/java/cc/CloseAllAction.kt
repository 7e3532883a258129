package cc

import android.content.Context
import com.quanerex.android.jaltebex.list.AndesListViewItem
import com.quanerex.android.jaltebex.list.size.AndesListViewItemSize
import com.quanerex.android.jaltebex.thumbnail.type.AndesThumbnailType

/**
 * A check box row of an AndesList: its title, description and whether it is checked. Written from its caller (the Flox list brick's delegate).
 */
class CloseAllAction(
    val context: Context,
    title: String?,
    val description: String? = null,
    val isSelectable: Boolean = false,
    isSelected: Boolean = false,
    val descriptionSize: AndesListViewItemSize = AndesListViewItemSize.MEDIUM,
    val actionUri: String = "",
    val actionText: String = "",
    val withThumbnail: AndesThumbnailType? = null,
    val titleLines: Int = 1,
    val getImage: (suspend () -> Any?)? = null,
) : AndesListViewItem(title, description, null, isSelected)
