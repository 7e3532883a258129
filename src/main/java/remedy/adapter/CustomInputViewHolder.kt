/*
 * Wraps a radio-button row. The item view must be a RadioButtonInputView, or the cast fails at
 * construction, and bind forwards to that view.
 */
package remedy.adapter

import android.view.View
import com.quanerex.android.remedy.dtos.InputModel
import remedy.base.BaseViewHolder
import remedy.view.RadioButtonInputView

class CustomInputViewHolder(itemView: View) : BaseViewHolder(itemView) {

    val view = itemView as RadioButtonInputView

    fun bind(item: InputModel, listener: RadioButtonInputView.RadioButtonInputListener) {
        view.bind(item, listener)
    }
}
