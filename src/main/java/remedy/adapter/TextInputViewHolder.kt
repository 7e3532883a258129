package remedy.adapter

import com.quanerex.android.remedy.dtos.InputModel
import remedy.base.BaseViewHolder
import remedy.view.TextInputView

/**
 * A text input row. The form's only text input takes the focus when it is shown.
 */
class TextInputViewHolder(val view: TextInputView) : BaseViewHolder(view) {

    fun bind(item: InputModel, isSingleInput: Boolean, isLast: Boolean, listener: TextInputView.TextInputListener) {
        view.bind(item, isSingleInput && isLast, false, listener)
    }
}
