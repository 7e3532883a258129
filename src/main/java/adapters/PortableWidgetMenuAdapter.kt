/*
 * Shows the portable widget's menu rows in a RecyclerView, mapping each row's MenuType to one of
 * four view types, and each view type picks the binding to inflate. Every holder is a
 * SelvoViaMenuViewHolder built with the adapter's data, inner adapter, flags and callbacks. Row
 * taps, cell show and hide requests, scroll locking and errors therefore flow back to the
 * adapter's owner. The list is swapped either by updateItems, which diffs old against new, or by
 * setItems, which refreshes everything.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.selvovia.viewholders.SelvoViaBaseViewHolder
import app.selvovia.viewholders.SelvoViaMenuViewHolder
import binding.BadgeBinding
import binding.PillBinding
import binding.RootBinding
import binding.TextBinding
import com.quanerex.android.portable_widget.dtos.Action
import com.quanerex.android.portable_widget.dtos.Menu
import com.quanerex.android.portable_widget.dtos.MenuType
import com.quanerex.android.portable_widget.models.SelvoViaData
import com.quanerex.android.portable_widget.ui.views.LockableNestedScrollView
import com.quanerex.android.portable_widget.utils.MenuDiffCallback

/**
 * The portable widget's rows (menu, footer and a toggle row's sub-menu): each row type gets its
 * binding, and SelvoViaMenuViewHolder binds it through the matching holder.
 */
class PortableWidgetMenuAdapter(
    private var items: List<Menu>,
    private val selvoViaData: SelvoViaData,
    private val innerAdapter: PortableWidgetMenuAdapter?,
    private val hardcodedDialog: Boolean,
    private val isSubMenu: Boolean,
    private val handleRowAction: (Action, Menu?) -> Unit,
    private val hideShowCells: (List<String>, List<String>) -> Unit,
    private val changeState: (Boolean, LockableNestedScrollView) -> Unit,
    private val onError: (Exception) -> Unit
) : RecyclerView.Adapter<SelvoViaBaseViewHolder>() {

    override fun getItemCount(): Int = items.size

    /**
     * ROW and SUB_MENU share the pill layout; any MenuType not listed here becomes NONE and gets
     * the root layout.
     */
    override fun getItemViewType(position: Int): Int = when (items[position].type) {
        MenuType.ROW, MenuType.SUB_MENU -> ROW
        MenuType.TOGGLE_ROW -> TOGGLE_ROW
        MenuType.SUB_MENU_CLOSE -> TEXT
        else -> NONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelvoViaBaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: ViewBinding = when (viewType) {
            ROW -> PillBinding.inflate(inflater, parent, false)
            TOGGLE_ROW -> BadgeBinding.inflate(inflater, parent, false)
            TEXT -> TextBinding.inflate(inflater, parent, false)
            else -> RootBinding.inflate(inflater, parent, false)
        }
        // The row-action callback reaches handleRowAction only for a non-null action, and the
        // error callback reaches onError only for a non-null exception; isSubMenu fills two
        // separate holder parameters.
        return SelvoViaMenuViewHolder(
            binding,
            selvoViaData,
            innerAdapter,
            { action, menu -> action?.let { handleRowAction(it, menu) } },
            hideShowCells,
            hardcodedDialog,
            isSubMenu,
            isSubMenu,
            changeState,
            { exception -> exception?.let(onError) }
        )
    }

    override fun onBindViewHolder(holder: SelvoViaBaseViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /** Replaces the rows, rebinding only the ones that changed. */
    fun updateItems(newItems: List<Menu>) {
        // The diff is computed while items still holds the old list. Items is swapped before
        // dispatch so getItemCount already reports the new size when the notifications arrive.
        val diff = DiffUtil.calculateDiff(MenuDiffCallback(items, newItems))
        items = newItems
        diff.dispatchUpdatesTo(this)
    }

    fun setItems(newItems: List<Menu>) {
        items = newItems
        // Rebinds every row without move or change animations; updateItems keeps them.
        notifyDataSetChanged()
    }

    private companion object {
        /**
         * View type codes returned by getItemViewType and switched on in onCreateViewHolder; NONE
         * is the fallback for unmapped menu types.
         */
        const val NONE = 0
        const val ROW = 1
        const val TOGGLE_ROW = 2
        const val TEXT = 3
    }
}
