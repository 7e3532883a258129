/*
 * Renders a mutable list of Checkbox models as rows, each with a label and an AndesCheckbox. Each
 * user toggle is written back into that same list, and then a CheckboxListener is told. Binding
 * sets the checkbox status from the model's isChecked. It then wires two paths that both end in
 * toggleCheckbox: a click on the whole row container and the checkbox's own callback. The Checkbox
 * objects in the list passed in are changed in place.
 */
package app.remedy.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import compat.ColorResolver
import app.resources5.R
import com.quanerex.android.jaltebex.checkbox.AndesCheckbox
import com.quanerex.android.jaltebex.checkbox.status.AndesCheckboxStatus
import com.quanerex.android.remedy.dtos.Checkbox
import com.quanerex.android.remedy.widgets.LinkableLabel

class CheckboxAdapter(
    private var checkboxes: MutableList<Checkbox>,
    private var listener: CheckboxListener
) : RecyclerView.Adapter<CheckboxAdapter.CheckboxViewHolder>() {

    override fun getItemCount(): Int {
        return checkboxes.size
    }

    inner class CheckboxViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private fun bindItem(holder: CheckboxViewHolder, position: Int) {
        holder.itemView.apply {
            val container: ConstraintLayout =
                this.findViewById(R.id.remedy_checkbox_list_item_container)
            // A tap anywhere on the row flips the checkbox status itself, where any status other
            // than UNSELECTED becomes UNSELECTED, and then records the new status. For example, an
            // UNSELECTED box becomes SELECTED and the model's isChecked becomes true.
            container.setOnClickListener {
                val checkbox: AndesCheckbox =
                    container.findViewById(R.id.remedy_item_footer_checkbox_checkbox)
                val checkboxStatus = container.findViewById<AndesCheckbox>(
                    R.id.remedy_item_footer_checkbox_checkbox
                ).status
                checkbox.status = if (checkboxStatus == AndesCheckboxStatus.UNSELECTED)
                    AndesCheckboxStatus.SELECTED
                else
                    AndesCheckboxStatus.UNSELECTED

                val checkbox2: AndesCheckbox =
                    container.findViewById(R.id.remedy_item_footer_checkbox_checkbox)
                toggleCheckbox(position, checkbox2)
            }
            val checkboxText: LinkableLabel = this.findViewById(R.id.remedy_checkbox_text)
            checkboxText.text = getCheckboxList()[position].text
            checkboxText.setTextColor(
                ColorResolver.resolve(
                    checkboxText.context,
                    app.resources5.R.color.andes_gray_900_solid
                )
            )
            val checkbox: AndesCheckbox =
                this.findViewById(R.id.remedy_item_footer_checkbox_checkbox)
            // Status is set from the model on every bind, so a recycled row shows the state of its
            // new item rather than the one it showed before.
            checkbox.status =
                if (getCheckboxList()[position].isChecked) AndesCheckboxStatus.SELECTED
                else AndesCheckboxStatus.UNSELECTED
            checkbox.setupCallback {
                toggleCheckbox(
                    position,
                    checkbox.findViewById(R.id.remedy_item_footer_checkbox_checkbox)
                )
            }
        }
    }

    /**
     * Derives isChecked from the checkbox's current status instead of flipping the stored value,
     * so it must run after the status has changed. The listener receives the same Checkbox object
     * that was just updated.
     */
    private fun toggleCheckbox(position: Int, checkbox: AndesCheckbox) {
        getCheckboxList()[position].isChecked =
            checkbox.status == AndesCheckboxStatus.SELECTED
        listener.onCheckboxChanged(getCheckboxList()[position])
    }

    private fun getCheckboxList(): MutableList<Checkbox> {
        return checkboxes
    }

    override fun onBindViewHolder(holder: CheckboxViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CheckboxViewHolder {
        return CheckboxViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.remedy_checkbox_list_item, parent, false)
        )
    }

    interface CheckboxListener {
        fun onCheckboxChanged(checkbox: Checkbox)
    }
}
