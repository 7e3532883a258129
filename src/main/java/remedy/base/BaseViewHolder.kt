package remedy.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quanerex.android.remedy.dtos.InputModel

/**
 * A row of the remedy input lists; rows that show one input alone bind it here.
 */
abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    open fun bind(model: InputModel?) = Unit
}
