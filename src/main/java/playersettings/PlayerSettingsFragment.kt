package playersettings

import android.os.Bundle
import android.view.View
import androidx.leanback.app.g_2
import androidx.leanback.widget.E_2
import androidx.leanback.widget.a_2
import app.callback.UnaryFunction
import leanback.LeanbackVerticalPresenter
import leanback.SettingsItemPresenter

class PlayerSettingsFragment(
    val onItemSelected: UnaryFunction<Int>? = null,
) : g_2() {
    private val presenter = LeanbackVerticalPresenter()
    private var adapter = a_2(SettingsItemPresenter())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.v(1)
        K1(presenter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        I1(adapter)
        presenter.y(false)
        u1(false)
        bindSelectionListener()
    }

    private fun bindSelectionListener() {
        L1 { itemViewHolder: E_2.a_2, item: Any?, _, _ ->
            // On selected button change
            findSelectedPosition()?.let {
                // This is the index of the newly highlighted item; nothing changes when it equals
                // the one already marked selected.
                val newSelectedIndex = adapter.r(item)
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
            // Inserts at position 0, ahead of any existing items, so call clearButtons first to
            // replace the list.
            adapter.p(0, buttons)
        }
    }

    fun clearButtons() {
        adapter.q()
    }

    fun findSelectedPosition(): Int? {
        for (i in 0 until adapter.l()) {
            if ((adapter.a(i) as? SettingsDialogButton)?.isSelected == true) {
                return i
            }
        }
        return null
    }

    /**
     * Returns null when nothing is selected or when the selected id is not an instance of myType.
     */
    fun <T : Any> getSelectedValue(myType: Class<T>): T? {
        val selectedIndex = findSelectedPosition() ?: return null
        val selected = adapter.a(selectedIndex) as? SettingsDialogButton
        return selected?.id?.takeIf { myType.isInstance(it) }?.let { id -> myType.cast(id) }
    }

    /**
     * Out-of-range positions are ignored; the item is replaced by a copy and its single row is
     * refreshed.
     */
    fun setItemSelected(selectedPosition: Int, isSelected: Boolean) {
        if (selectedPosition in 0 until adapter.l()) {
            (adapter.a(selectedPosition) as? SettingsDialogButton)?.also {
                adapter.u(selectedPosition, it.copy(isSelected = isSelected))
                adapter.s(selectedPosition, 1)
            }
        }
    }
}
