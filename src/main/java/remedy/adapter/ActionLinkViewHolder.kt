/*
 * Row holder that passes each bind, with the form's listener, to its action-link view, where the
 * click handling lives.
 */
package remedy.adapter

import com.quanerex.android.remedy.dtos.InputModel
import remedy.base.BaseViewHolder
import remedy.view.ActionLinkInputView

/**
 * An action-link row.
 */
class ActionLinkViewHolder(val view: ActionLinkInputView) : BaseViewHolder(view) {

    fun bind(item: InputModel, listener: ActionLinkInputView.ActionLinkListener) {
        view.bind(item, listener)
    }
}
