/*
 * Holder for rows that show nothing, so binding any model, null included, leaves the view
 * untouched.
 */
package remedy.adapter

import android.view.View
import com.quanerex.android.remedy.dtos.InputModel
import remedy.base.BaseViewHolder

class EmptyViewHolder(itemView: View) : BaseViewHolder(itemView) {
    override fun bind(model: InputModel?) {
        //intentionally left empty
    }
}
