/*
 * Row holder that passes each bind, with the form's listener, to its dropdown view, which owns
 * selection and validation.
 */
package remedy.adapter

import com.quanerex.android.remedy.dtos.InputModel
import remedy.base.BaseViewHolder
import remedy.view.DropdownInputView

/**
 * A dropdown input row.
 */
class DropdownViewHolder(val view: DropdownInputView) : BaseViewHolder(view) {

    fun bind(item: InputModel, listener: DropdownInputView.DropdownListener) {
        view.bind(item, listener)
    }
}
