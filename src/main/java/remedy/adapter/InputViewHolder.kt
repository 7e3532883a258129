/*
 * Wraps a checkbox row. The item view must be a CheckboxInputView, as the cast at construction
 * requires, and bind forwards the model and listener to it.
 */
package remedy.adapter

import android.view.View
import com.quanerex.android.remedy.dtos.InputModel
import remedy.base.BaseViewHolder
import remedy.view.CheckboxInputView

class InputViewHolder(itemView: View) : BaseViewHolder(itemView) {

    val view = itemView as CheckboxInputView

    fun bind(item: InputModel, listener: CheckboxInputView.CheckboxInputListener) {
        view.bind(item, listener)
    }
}
