/*
 * Binds one checkable option of a multiple-choice list. The name and description are shown only
 * when non-empty, and the checkbox mirrors the option's flag. Clicks write the new state back into
 * the option and report it to the CheckboxListener. A tap anywhere on the container goes through
 * the checkbox's own click handler, so both paths share one handler.
 */
package remedy.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quanerex.android.remedy.dtos.MultipleOption
import com.quanerex.android.remedy.widgets.LinkableLabel
import com.quanerex.android.mplay_tv.R
import remedy.base.BaseViewHolder
import remedy.listener.CheckboxListener

class MultipleOptionViewHolder(
    itemView: View,
    private val mCheckboxListener: CheckboxListener
) : BaseViewHolder(itemView) {

    val titleView: TextView = itemView.findViewById(R.id.multiple_options_check_title)
    val descriptionView: LinkableLabel = itemView.findViewById(R.id.multiple_options_check_description)
    val checkBox: CheckBox = itemView.findViewById(R.id.multiple_options_check_box)
    val container: ConstraintLayout = itemView.findViewById(R.id.multiple_options_check_container)

    private fun onCheckBoxClicked(
        item: MultipleOption.Option,
        viewHolder: MultipleOptionViewHolder,
        view: View
    ) {
        val checkbox = view as CheckBox
        // Copies the state the click has already set, so the model matches what the user sees.
        item.isChecked = checkbox.isChecked
        viewHolder.mCheckboxListener.onOptionChecked(item)
    }

    private fun onContainerClicked(viewHolder: MultipleOptionViewHolder, view: View) {
        // The box is flipped first and its click listener fired after, because the listener reads
        // the new state; in the other order the old value would be reported.
        viewHolder.checkBox.isChecked = !viewHolder.checkBox.isChecked
        viewHolder.checkBox.callOnClick()
    }

    fun bind(option: MultipleOption.Option?) {
        if (option == null) return
        if (option.name.isNullOrEmpty()) {
            titleView.visibility = View.GONE
        } else {
            titleView.visibility = View.VISIBLE
            titleView.text = option.name
        }

        if (option.description.isNullOrEmpty()) {
            descriptionView.visibility = View.GONE
        } else {
            descriptionView.visibility = View.VISIBLE
            descriptionView.text = option.description
        }

        checkBox.isChecked = option.isChecked
        checkBox.setOnClickListener { v -> onCheckBoxClicked(option, this, v) }
        container.setOnClickListener { v -> onContainerClicked(this, v) }
    }
}
