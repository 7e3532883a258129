/*
 * Builds leanback list rows with no focus zoom and no dimming, and holds the focused item of each
 * new row at a fixed place in the window.
 */
package app.slider

import android.view.ViewGroup

import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.ListRowPresenter

import com.quanerex.android.mplay_tv.R

/**
 * The arguments are the focus zoom factor, where 0 means no zoom, and the focus dimmer flag.
 */
class SliderPresenter : ListRowPresenter(0, false) {
    public override fun createRowViewHolder(parent: ViewGroup?): ListRowPresenter.ViewHolder {
        val viewHolder = super.createRowViewHolder(parent) as ListRowPresenter.ViewHolder

        applyWindowAlignment(viewHolder, parent)

        return viewHolder
    }

    fun applyWindowAlignment(
        viewHolder: ListRowPresenter.ViewHolder,
        parent: ViewGroup?
    ) {
        // If there is no grid view, or no parent to read resources from, the row keeps its default
        // alignment.
        val gridView = viewHolder.gridView ?: return
        val resources = parent?.resources ?: return

        gridView.windowAlignmentOffset = resources.getDimensionPixelSize(R.dimen.slider_window_alignment_offset)
        gridView.windowAlignmentOffsetPercent = 12f
        gridView.itemAlignmentOffsetPercent = 12f
        gridView.windowAlignment = BaseGridView.WINDOW_ALIGN_NO_EDGE
    }
}
