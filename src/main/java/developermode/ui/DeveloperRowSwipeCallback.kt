/*
 * Deletes the item at the swiped position from a LoginUserAdapter on a left or right swipe. No
 * drag directions are given, so items cannot be dragged to reorder them.
 */
package developermode.ui

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.login.ui.LoginUserAdapter

class DeveloperRowSwipeCallback(private val adapter: LoginUserAdapter) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = true

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.adapterPosition
        adapter.deleteItem(position)
    }
}
