package cc

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.quanerex.android.jaltebex.list.AndesListViewItem
import com.quanerex.android.jaltebex.list.size.AndesListViewItemSize
import com.quanerex.android.jaltebex.thumbnail.type.AndesThumbnailType

/**
 * A simple row of an AndesList: its title and description, or a custom view in its place.
 * Written from its caller (the Flox list brick's delegate).
 */
class ErrorListItem(
    val context: Context,
    title: String,
    val description: String? = null,
    val isSelectable: Boolean = false,
    isSelected: Boolean = false,
    val descriptionSize: AndesListViewItemSize = AndesListViewItemSize.MEDIUM,
    val actionUri: String = "",
    val actionText: String = "",
    val withThumbnail: AndesThumbnailType? = null,
    val scaleType: ImageView.ScaleType? = null,
    val isClickable: Boolean = false,
    val titleLines: Int = 1,
    val getImage: (suspend () -> Any?)? = null,
    customView: View? = null,
) : AndesListViewItem(title, description, customView, isSelected)
