/*
 * Lets list items be swiped left or right, with no drag directions, and reports the swiped item's
 * position to a ResultCallback2.
 */
package app.results

import android.util.Log
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class SwipeToDeleteCallback(private val adapter: ResultCallback2) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        Log.i("features flags", "on move")
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, dir: Int) {
        // Both directions report the same way. adapterPosition can be RecyclerView.NO_POSITION
        // (-1) if the holder is no longer bound, and it is passed on unchanged.
        adapter.onResult(viewHolder.adapterPosition)
    }
}
