/*
 * Leanback vertical grid presenter without focus zoom, dimmer or shadows. Each new view holder is
 * widened to match its parent and set so the focused item aligns with the window top. The
 * presenter keeps the last grid view it configured, which setGridEnabled then switches on or off.
 */
package app.tv.grid

import android.view.ViewGroup
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.VerticalGridPresenter
import androidx.leanback.widget.VerticalGridView

class ContentGridPresenter : VerticalGridPresenter(0, false) {
    /**
     * Assigned in configureGrid, so it tracks the newest grid; while it is null, setGridEnabled
     * does nothing.
     */
    var verticalGridView: BaseGridView? = null
        private set

    override fun createGridViewHolder(parent: ViewGroup?): VerticalGridPresenter.ViewHolder {
        return super.createGridViewHolder(parent).apply {
            setShadowEnabled(false)
            configureGrid(this)
        }
    }

    /**
     * Turns the grid built last on or off (ButtonListFragment turns it on once its adapter is set).
     */
    fun setGridEnabled(enabled: Boolean) {
        verticalGridView?.isEnabled = enabled
    }

    private fun configureGrid(viewHolder: VerticalGridPresenter.ViewHolder) {
        viewHolder.gridView?.let { gridView: VerticalGridView ->
            verticalGridView = gridView
            // The params are set back on the view rather than only changed in place, so the new
            // width is applied on the next layout.
            gridView.layoutParams = gridView.layoutParams.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            setShadowEnabled(false)
            gridView.windowAlignment = VerticalGridView.WINDOW_ALIGN_NO_EDGE
            // Both offsets at 0 percent place the focused item's top edge at the window top, and
            // NO_EDGE keeps it there even at the ends.
            gridView.windowAlignmentOffsetPercent = 0F
            gridView.itemAlignmentOffsetPercent = 0F
        }
        viewHolder.view.layoutParams = viewHolder.view.layoutParams.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }
}
