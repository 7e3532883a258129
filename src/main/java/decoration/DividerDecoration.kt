package decoration

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/**
 * Divider line between the rows of a vertical challenge list (written from its callers: the
 * remedy option lists pass only their context).
 */
class DividerDecoration(context: Context) : DividerItemDecoration(context, RecyclerView.VERTICAL)
