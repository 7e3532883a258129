/*
 * Binds a spacer row that reads only isHidden: a hidden item collapses to zero size, otherwise the
 * row is shown at full width and content height.
 */
package app.selvovia.viewholders

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import binding.FrameBinding
import com.quanerex.android.portable_widget.dtos.Menu
import com.quanerex.android.portable_widget.extensions.hide
import com.quanerex.android.portable_widget.extensions.show

class SelvoViaSpacerViewHolder(
    binding: FrameBinding
) : SelvoViaBaseViewHolder(binding) {

    override fun bind(menuItem: Menu) {
        if (menuItem.isHidden) {
            itemView.hide()
            itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
        } else {
            itemView.show()
            itemView.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }
}
