/*
 * Lists the options in a RecyclerView, adding a title row at position 0 when the challenge has no
 * header. Layout resource ids double as view types, so onCreateViewHolder inflates the view type
 * directly. Option rows report selections through onOptionSelected, which updates the view model
 * and then rebinds every row.
 */
package com.quanerex.android.remedy.challenges.multiple_options

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import remedy.base.BaseViewHolder
import com.quanerex.android.remedy.dtos.MultipleOption
import listeners.OptionSelectionListener
import resources.LayoutIds
import remedy.adapter.HeaderViewHolder
import remedy.adapter.MultipleOptionViewHolder

internal class OptionsAdapter(private val challengeViewModel: MultipleOptionsViewModel) :
    RecyclerView.Adapter<BaseViewHolder>(), OptionSelectionListener {

    override fun getItemViewType(position: Int) = headerViewType(position) ?: OPTION_VIEW_TYPE

    /**
     * Adds one extra row only when the challenge has no header, and that row shows headerTitle.
     */
    private fun headerCount() = if (challengeViewModel.isHeaderMissing) 1 else 0

    override fun getItemCount() = challengeViewModel.options.size + headerCount()

    override fun onOptionSelected(option: MultipleOption.Option) {
        challengeViewModel.onOptionChecked(option)
        // A full rebind is needed because one toggle can change the check state of other options.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return if (viewType == OPTION_VIEW_TYPE) {
            MultipleOptionViewHolder(view, this)
        } else {
            HeaderViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // bindHeader gives the option index shifted by one when there is a header row, or null
        // otherwise, in which case the position is used. With a header, position 0 maps to -1 and
        // is skipped, and position 3 binds options[2].
        val targetPosition = bindHeader(holder, position) ?: position
        if (targetPosition >= 0) (holder as MultipleOptionViewHolder).bind(challengeViewModel.options[targetPosition])
    }

    private fun headerViewType(position: Int) = if (challengeViewModel.isHeaderMissing && position == 0) HEADER_VIEW_TYPE else null

    private fun bindHeader(holder: BaseViewHolder, position: Int): Int? {
        var targetPosition: Int? = null
        if (challengeViewModel.isHeaderMissing) {
            if (position == 0) (holder as HeaderViewHolder).bind(challengeViewModel.headerTitle)
            targetPosition = position - 1
        }
        return targetPosition
    }

    companion object {
        // View types are the layout resources inflated for each row
        private val OPTION_VIEW_TYPE = LayoutIds.multipleOptionItem
        private val HEADER_VIEW_TYPE = LayoutIds.multipleOptionHeader
    }
}
