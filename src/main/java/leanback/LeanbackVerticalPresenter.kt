package leanback

import android.view.ViewGroup

import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.VerticalGridPresenter

/**
 * Vertical grid with zero columns set at construction and no focus zoom.
 */
class LeanbackVerticalPresenter : VerticalGridPresenter(0, false) {

    override fun createGridViewHolder(group: ViewGroup): VerticalGridPresenter.ViewHolder {
        val viewHolder = super.createGridViewHolder(group)
        // Applied again after the superclass builds the holder so the setting holds for this view.
        shadowEnabled = false
        configureGrid(viewHolder!!)
        return viewHolder
    }

    private fun configureGrid(viewHolder: VerticalGridPresenter.ViewHolder) {
        // Vertical Grid View
        viewHolder.gridView?.let {
            val layoutParams = it.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.layoutParams = layoutParams

            shadowEnabled = false
            // Aligns items 8 percent from the window edge with the item's own top edge, but never
            // scrolls past the list's ends: a list that fits stays whole, its first row at the top.
            it.windowAlignment = BaseGridView.WINDOW_ALIGN_BOTH_EDGE
            it.windowAlignmentOffsetPercent = 8F
            it.itemAlignmentOffsetPercent = 0F
        }
        // The holder's root view is stretched to full width as well, matching the grid.
        viewHolder.view.let {
            val layoutParams = it.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.layoutParams = layoutParams
        }
    }
}
