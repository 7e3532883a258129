package listitems

import android.content.Context
import android.graphics.drawable.Drawable
import com.quanerex.android.jaltebex.list.AndesListViewItem
import com.quanerex.android.jaltebex.list.size.AndesListViewItemSize

/**
 * A row of an AndesList with its title, size and leading drawable. Not in the tree; written from
 * its caller (the login's complaint list, ComplaintListDelegateFactory).
 */
class ActionArgs(
    val context: Context,
    title: String,
    val size: AndesListViewItemSize = AndesListViewItemSize.MEDIUM,
    val drawable: Drawable? = null,
) : AndesListViewItem(title)
