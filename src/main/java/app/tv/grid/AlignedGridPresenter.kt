/*
 * Leanback vertical grid presenter with no focus zoom and no dimmer. It remembers the last view
 * holder it created and keeps the focused row at a fixed 9.5 percent window offset, even at the
 * first and last rows.
 */
package app.tv.grid

import android.view.ViewGroup
import androidx.leanback.widget.VerticalGridPresenter
import androidx.leanback.widget.VerticalGridView

class AlignedGridPresenter : VerticalGridPresenter(0, false) {
    /**
     * Assigned only in createGridViewHolder, so it holds the most recently created holder and is
     * null before the first one.
     */
    var viewHolder: VerticalGridPresenter.ViewHolder? = null
        private set

    private fun configureGrid(viewHolder: VerticalGridPresenter.ViewHolder) {
        viewHolder.gridView?.apply {
            // NO_EDGE keeps the focused item at the offset instead of letting the grid snap to its
            // top or bottom edge.
            windowAlignment = VerticalGridView.WINDOW_ALIGN_NO_EDGE
            windowAlignmentOffsetPercent = WINDOW_ALIGNMENT_OFFSET
            itemAlignmentOffsetPercent = ITEM_ALIGNMENT_OFFSET
        }
    }

    override fun createGridViewHolder(parent: ViewGroup?): VerticalGridPresenter.ViewHolder {
        return super.createGridViewHolder(parent).apply {
            configureGrid(this)
            viewHolder = this
        }
    }

    companion object {
        private const val WINDOW_ALIGNMENT_OFFSET = 9.5F
        private const val ITEM_ALIGNMENT_OFFSET = 0F
    }
}
