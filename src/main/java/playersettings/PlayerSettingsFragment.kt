/*
 * Shows settings buttons in a single-column Leanback grid and moves the marked state as focus
 * moves. setButtons loads buttons and focuses the marked one. The selection listener then moves
 * the mark to each newly focused row and reports its index, and getSelectedValue reads the marked
 * button's id.
 */
package playersettings

import android.os.Bundle
import android.view.View
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.Presenter
import leanback.LeanbackVerticalPresenter
import leanback.SettingsItemPresenter

class PlayerSettingsFragment(
    val onItemSelected: ((Int) -> Unit)? = null,
) : VerticalGridSupportFragment() {
    private val presenter = LeanbackVerticalPresenter()
    private var adapter = ArrayObjectAdapter(SettingsItemPresenter())

    /**
     * The presenter is assigned here, before the grid view is built in onViewCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.numberOfColumns = 1
        gridPresenter = presenter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setAdapter(adapter)
        presenter.shadowEnabled = false
        showTitle(false)
        bindSelectionListener()
    }

    private fun bindSelectionListener() {
        setOnItemViewSelectedListener { itemViewHolder: Presenter.ViewHolder, item: Any?, _, _ ->
            // On selected button change
            findSelectedPosition()?.let {
                val newSelectedIndex = adapter.indexOf(item)
                // With row 0 marked and focus moving to row 2, row 0 is unmarked, row 2 is marked
                // and 2 is reported; refocusing the marked row does nothing.
                if (it != newSelectedIndex) {
                    setItemSelected(it, false)
                    setItemSelected(newSelectedIndex, true)
                    onItemSelected?.invoke(newSelectedIndex)
                }
            }
        }
    }

    fun setButtons(buttons: List<SettingsDialogButton>) {
        if (buttons.isNotEmpty()) {
            // New buttons are inserted at index 0, ahead of any rows already present.
            adapter.addAll(0, buttons)
            // The grid opens on the marked row, so its first layout's selection chooses nothing.
            findSelectedPosition()?.let { setSelectedPosition(it) }
        }
    }

    fun clearButtons() {
        adapter.clear()
    }

    /**
     * Returns the first row whose isSelected is true, or null; rows of other types and null flags
     * are skipped.
     */
    fun findSelectedPosition(): Int? {
        for (i in 0 until adapter.size()) {
            if ((adapter.get(i) as? SettingsDialogButton)?.isSelected == true) {
                return i
            }
        }
        return null
    }

    fun <T : Any> getSelectedValue(myType: Class<T>): T? {
        val selectedIndex = findSelectedPosition() ?: return null
        val selected = adapter.get(selectedIndex) as? SettingsDialogButton
        // Null when nothing is marked, or when the id is null or not a myType.
        return selected?.id?.takeIf { myType.isInstance(it) }?.let { id -> myType.cast(id) }
    }

    fun setItemSelected(selectedPosition: Int, isSelected: Boolean) {
        // Out-of-range positions are ignored; the row is swapped for a copy and re-bound.
        if (selectedPosition in 0 until adapter.size()) {
            (adapter.get(selectedPosition) as? SettingsDialogButton)?.also {
                adapter.replace(selectedPosition, it.copy(isSelected = isSelected))
                adapter.notifyArrayItemRangeChanged(selectedPosition, 1)
            }
        }
    }
}
