/*
 * Configures a Leanback list row whose grid is pinned at a fixed start offset with no edge
 * snapping, and dims unselected rows. The header presenter gets the same offset as its start
 * padding. Alignment is applied once, when each row view holder is created.
 */
package app.leanback.rows

import android.view.ViewGroup
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ListRowView
import androidx.leanback.widget.RowPresenter

class CenteredGridRowPresenter(
    val alignmentOffset: Int?,
) : ListRowPresenter(0, false) {
    init {
        setHeaderPresenter(RowHeaderPresenterStyle(alignmentOffset))
    }

    /**
     * Only ListRowView holders are touched. Zeroed percentages put each item's start edge
     * alignmentOffset pixels in, or 0 when null. Selection is then set to -1 and focus is cleared.
     */
    fun alignGrid(holder: RowPresenter.ViewHolder) {
        val v = holder.view
        val listRowView = v as? ListRowView
        listRowView?.gridView?.also { grid ->
            grid.windowAlignment = HorizontalGridView.WINDOW_ALIGN_NO_EDGE
            grid.windowAlignmentOffsetPercent = 0f
            grid.windowAlignmentOffset = alignmentOffset ?: 0
            grid.itemAlignmentOffsetPercent = 0f
            grid.setSelectedPosition(-1)
            grid.clearFocus()
        }
    }

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder =
        super.createRowViewHolder(parent).also { holder ->
            alignGrid(holder)
        }

    override fun onRowViewSelected(
        vh: RowPresenter.ViewHolder?,
        selected: Boolean,
    ) {
        super.onRowViewSelected(vh, selected)
        vh?.let {
            val v = it.view
            // A selected row is fully opaque and any other row is drawn at 0.4 alpha.
            v?.alpha = if (selected) 1f else 0.4f
        }
    }
}
