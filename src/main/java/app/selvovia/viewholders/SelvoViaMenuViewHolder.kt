/*
 * Binds a menu row by choosing a concrete view holder from the runtime type of the given
 * ViewBinding and passing it the flags and callbacks it needs. A new delegate holder is built on
 * every bind call and dropped afterwards; it wraps this same binding, so the views it changes are
 * this holder's item view. Any exception thrown while building or binding the delegate goes to
 * onError instead of reaching the caller.
 */
package app.selvovia.viewholders

import adapters.PortableWidgetMenuAdapter
import android.view.View
import androidx.viewbinding.ViewBinding
import binding.BadgeBinding
import binding.FrameBinding
import binding.PillBinding
import binding.RootBinding
import binding.TextBinding
import com.quanerex.android.portable_widget.dtos.Action
import com.quanerex.android.portable_widget.dtos.Menu
import com.quanerex.android.portable_widget.models.SelvoViaData
import com.quanerex.android.portable_widget.ui.views.LockableNestedScrollView
import com.quanerex.android.portable_widget.ui.adapters.viewholders.SelvoViaExpandableRowViewHolder

/**
 * selvoViaData, menuTracker, expanded, onResize and onExpandableClick are read only by the
 * BadgeBinding branch; onError only by the catch.
 */
class SelvoViaMenuViewHolder(
    private val binding: ViewBinding,
    private val selvoViaData: SelvoViaData,
    private val menuTracker: PortableWidgetMenuAdapter?,
    private var onActionClick: (Action?, Menu?) -> Unit,
    private var onResize: (List<String>, List<String>) -> Unit,
    private var expanded: Boolean,
    private val showDivider: Boolean,
    private val showIcon: Boolean,
    private val onExpandableClick: (Boolean, LockableNestedScrollView) -> Unit,
    private val onError: (Exception?) -> Unit
) : SelvoViaBaseViewHolder(binding) {
    /**
     * Binds the menu item through the view holder that matches the binding type
     */
    override fun bind(menuItem: Menu) {
        try {
            // The first matching type wins; a binding of none of the five types leaves the row
            // unbound and reports nothing.
            when {
                binding is RootBinding -> SelvoViaNoOpViewHolder(binding).bind(menuItem)
                binding is PillBinding -> SelvoViaRichViewHolder(
                    binding = binding,
                    showThumbnail = showDivider,
                    onActionClick = onActionClick
                ).bind(menuItem)
                binding is FrameBinding -> SelvoViaSpacerViewHolder(binding).bind(menuItem)
                binding is BadgeBinding -> SelvoViaExpandableRowViewHolder(
                    binding,
                    showDivider,
                    expanded,
                    onResize,
                    menuTracker,
                    selvoViaData,
                    onActionClick,
                    onExpandableClick
                ).bind(menuItem)
                binding is TextBinding -> SelvoViaTextViewHolder(
                    binding = binding,
                    showPadding = showIcon,
                    onActionClick = onActionClick
                ).bind(menuItem)
            }
        } catch (exception: Exception) {
            // The row may be partly bound when this runs, since the delegate throws midway through
            // its own bind.
            onError(exception)
        }
    }
}
