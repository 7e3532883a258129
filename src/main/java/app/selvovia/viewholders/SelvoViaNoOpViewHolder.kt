/*
 * Provides a view holder whose bind does nothing, so a root-binding row stays exactly as inflated.
 */
package app.selvovia.viewholders

import binding.RootBinding
import com.quanerex.android.portable_widget.dtos.Menu

class SelvoViaNoOpViewHolder(binding: RootBinding) : SelvoViaBaseViewHolder(binding) {
    override fun bind(menuItem: Menu) {}
}
