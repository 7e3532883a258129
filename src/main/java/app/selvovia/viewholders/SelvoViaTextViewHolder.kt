/*
 * Binds a plain text menu row. A hidden item collapses to zero size; otherwise the title, optional
 * padding, font style, click action and accessibility are applied and the row is shown at full
 * width.
 */
package app.selvovia.viewholders

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import binding.TextBinding
import com.quanerex.android.portable_widget.dtos.Action
import com.quanerex.android.portable_widget.dtos.Menu
import com.quanerex.android.portable_widget.extensions.dpToPixels
import com.quanerex.android.portable_widget.extensions.hide
import com.quanerex.android.portable_widget.extensions.show
import com.quanerex.android.portable_widget.utils.WidgetStyles
import com.quanerex.android.portable_widget.utils.applyAccessibility

class SelvoViaTextViewHolder(
    private val binding: TextBinding,
    private val showPadding: Boolean,
    private val onActionClick: (Action?, Menu?) -> Unit
) : SelvoViaBaseViewHolder(binding) {

    override fun bind(menuItem: Menu) {
        if (menuItem.isHidden) {
            itemView.hide()
            itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
        } else {
            binding.selvoViaMenuItemText.apply {
                show()
                // A null properties or title sets null text, clearing the view.
                text = menuItem.properties?.title
            }
            // The item view background is cleared on every bind, whatever the layout defined.
            itemView.background = null
            // Padding is 18, 9, 18 and 8 dp for left, top, right and bottom, applied only when
            // showPadding is true; otherwise existing padding is left as it was.
            if (showPadding) binding.selvoViaLabelItem.setPadding(
                18.dpToPixels(),
                9.dpToPixels(),
                18.dpToPixels(),
                8.dpToPixels()
            )
            menuItem.properties?.fontSize?.let {
                binding.selvoViaMenuItemText.setStyle(WidgetStyles.textStyle(fontSize = it))
            }
            // Clicks pass the menu item with its action; with no action, no listener is set in
            // this call.
            menuItem.action?.let { action ->
                binding.selvoViaLabelItem.setOnClickListener {
                    onActionClick(action, menuItem)
                }
            }

            menuItem.properties?.accessibility?.let { accessibility ->
                binding.selvoViaLabelItem.applyAccessibility(accessibility)
            }

            itemView.show()
            itemView.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }
}
