package decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Vertical spacing of a list: space above the first row, below each row, and a larger space below
 * the last one.
 */
class SpacingItemDecoration(
    private val topSpacing: Int,
    private val spacing: Int,
    private val lastSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == 0) {
            outRect.top = topSpacing
        }
        outRect.bottom = if (position == state.itemCount - 1) lastSpacing else spacing
    }
}
