package listitem

import android.content.Context
import com.quanerex.android.jaltebex.list.AndesListViewItem
import com.quanerex.android.jaltebex.list.size.AndesListViewItemSize

/**
 * A design-system list row showing its title, at the list's size.
 */
class ErrorListItem(
    context: Context,
    title: String,
    val size: AndesListViewItemSize
) : AndesListViewItem(title)
