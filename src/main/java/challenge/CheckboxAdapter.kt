/*
 * Renders each footer Checkbox as a row with a label and an AndesCheckbox, and keeps the Checkbox
 * item's isChecked in step with the widget. Both a tap on the row container and the widget's own
 * callback end in toggleCheckbox. toggleCheckbox writes the selected status back into the item and
 * asks the view model to recompute which actions are enabled.
 */
package challenge

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.quanerex.android.jaltebex.checkbox.AndesCheckbox
import com.quanerex.android.jaltebex.checkbox.status.AndesCheckboxStatus
import com.quanerex.android.remedy.dtos.Checkbox
import com.quanerex.android.remedy.widgets.LinkableLabel
import compat.ColorResolver
import app.resources5.ColorIds
import app.resources5.StringIds
import app.resources5.ViewIds

class CheckboxAdapter(var checkboxes: List<Checkbox>, private var viewModel: ChallengeViewModel) :
    RecyclerView.Adapter<CheckboxAdapter.CheckboxViewHolder>() {

    override fun getItemCount(): Int = checkboxes.size

    override fun onBindViewHolder(holder: CheckboxViewHolder, position: Int) {
        holder.bindCheckbox(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckboxViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(StringIds.remedy_item_footer_checkbox, parent, false)
        return CheckboxViewHolder(view)
    }

    inner class CheckboxViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindCheckbox(position: Int) {
            itemView.findViewById<ConstraintLayout>(ViewIds.remedy_item_footer_checkbox_container).apply {
                // A tap anywhere on the container flips the widget by hand before syncing; any
                // status other than UNSELECTED counts as selected and becomes UNSELECTED.
                setOnClickListener {
                    this.findViewById<AndesCheckbox>(ViewIds.remedy_item_footer_checkbox_checkbox).status =
                        if (this.findViewById<AndesCheckbox>(ViewIds.remedy_item_footer_checkbox_checkbox).status == AndesCheckboxStatus.UNSELECTED) {
                            AndesCheckboxStatus.SELECTED
                        } else {
                            AndesCheckboxStatus.UNSELECTED
                        }
                    // The widget is looked up again inside the container after its status changed,
                    // so toggleCheckbox reads the new status.
                    toggleCheckbox(position, this.findViewById(ViewIds.remedy_item_footer_checkbox_checkbox))
                }
            }
            itemView.findViewById<LinkableLabel>(ViewIds.remedy_item_footer_checkbox_label).apply {
                this.text = checkboxes[position].text
                this.setTextColor(
                    ColorResolver.resolve(
                        this.context,
                        ColorIds.remedy_text_color
                    )
                )
            }
            itemView.findViewById<AndesCheckbox>(ViewIds.remedy_item_footer_checkbox_checkbox).apply {
                // The initial status is taken from the item, so a rebound row shows the last value
                // toggleCheckbox stored.
                status = if (checkboxes[position].isChecked) {
                    AndesCheckboxStatus.SELECTED
                } else {
                    AndesCheckboxStatus.UNSELECTED
                }
                setupCallback {
                    toggleCheckbox(position, this.findViewById(ViewIds.remedy_item_footer_checkbox_checkbox))
                }
            }
        }

        private fun toggleCheckbox(position: Int, checkbox: AndesCheckbox) {
            // Only SELECTED maps to true, and the item is changed in place before the view model
            // is asked to recompute the action flags.
            checkboxes[position].isChecked = checkbox.status == AndesCheckboxStatus.SELECTED
            viewModel.updateActionStates()
        }
    }
}
