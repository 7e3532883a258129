/*
 * Passes the adapter position of a row swiped left or right to FeatureFlagsAdapter.onResult. No
 * drag directions are given, so rows are not dragged, and onMove only logs and returns true.
 */
package developermode.ui

import android.util.Log
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.featureflags.FeatureFlagsAdapter

class FeatureFlagSwipeCallback(private val adapter: FeatureFlagsAdapter) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        Log.i("features flags", "on move")
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.adapterPosition
        adapter.onResult(position)
    }
}
