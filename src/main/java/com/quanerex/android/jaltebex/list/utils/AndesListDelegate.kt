package com.quanerex.android.jaltebex.list.utils

import android.view.View
import com.quanerex.android.jaltebex.list.AndesList
import com.quanerex.android.jaltebex.list.AndesListViewItem

/**
 * Gives an AndesList its rows and hears their clicks.
 */
interface AndesListDelegate {
    fun getItemCount(andesList: AndesList): Int

    /**
     * The row for the position; view is the list's row container.
     */
    fun bind(andesList: AndesList, view: View, position: Int): AndesListViewItem

    fun onItemClick(andesList: AndesList, position: Int) = Unit

    fun onItemBound(andesList: AndesList, position: Int) = Unit
}
