package app.selvovia.viewholders

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.quanerex.android.portable_widget.dtos.Menu

/**
 * Base for every portable widget holder; the binding root becomes the item view.
 */
abstract class SelvoViaBaseViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.getRoot()) {

    /**
     * To bind the [Menu] item to the view
     */
    abstract fun bind(menuItem: Menu)
}
