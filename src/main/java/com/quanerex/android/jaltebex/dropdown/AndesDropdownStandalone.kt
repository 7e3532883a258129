/*
 * Wraps one full-width spinner in a vertical layout, with room for a search box above it. setItems
 * swaps in an adapter whose getView runs style on the view shown in the field, so the text size
 * comes from size and the colour from state. setSize and setState store the new value and restyle
 * the view already shown, which getView would otherwise style only when it next builds it. A
 * per-adapter listener remembers the shown position and tells the delegate only of changes. The
 * spinner's click and window-focus overrides share userTouched to pair each open with the close
 * that follows it.
 */
package com.quanerex.android.jaltebex.dropdown

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.cards.CardItemsDelegate
import app.events10.ActionCallbacks
import app.events10.OnItemSelectedListener
import com.quanerex.android.jaltebex.dropdown.size.AndesDropdownSize
import com.quanerex.android.jaltebex.dropdown.state.AndesDropdownState
import com.quanerex.android.jaltebex.dropdown.type.AndesDropdownMenuType
import com.quanerex.android.mplay_tv.R
import thumbnail.ThumbnailState

/**
 * Design-system dropdown without a form around it: the chosen item's label, which opens the menu of
 * items. The delegate hears which item the user picks; the menu-state listener hears the menu open
 * (onCancel) and close (onConfirm). DISABLED and READONLY refuse to open, ERROR shows the label in
 * the negative colour; the size sets the text size.
 */
class AndesDropdownStandalone @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), CardItemsDelegate {

    var delegate: OnItemSelectedListener? = null
    private var menuType = AndesDropdownMenuType.FLOATINGMENU
    private var size = AndesDropdownSize.MEDIUM
    private var state = AndesDropdownState.ENABLED
    override var items: List<Any> = emptyList()
        private set
    private var menuStateListener: ActionCallbacks? = null
    private var userTouched = false
    /**
     * Public, so callers can reach the spinner itself; performClick reports the open, and the next
     * window-focus regain after that click reports the close.
     */
    val spinner: Spinner = object : Spinner(context) {
        override fun performClick(): Boolean {
            // DISABLED and READONLY leave the spinner disabled, so the menu stays shut and the
            // listener hears nothing.
            if (!isEnabled) return false
            userTouched = true
            menuStateListener?.onCancel()
            return super.performClick()
        }

        override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
            super.onWindowFocusChanged(hasWindowFocus)
            // Only a focus regain after this view's own click counts as a close; clearing the flag
            // keeps later focus changes silent.
            if (hasWindowFocus && userTouched) {
                userTouched = false
                menuStateListener?.onConfirm()
            }
        }
    }

    init {
        orientation = VERTICAL
        addView(spinner, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    fun setItems(list: List<ThumbnailState>) = setItems(list, -1)

    /** Shows the items and selects the one at [selectedIndex] (-1: keeps the first). */
    fun setItems(list: List<ThumbnailState>, selectedIndex: Int) {
        items = list
        // The old listener, which remembers the previous list's position, is detached before the
        // adapter changes.
        spinner.onItemSelectedListener = null
        spinner.adapter = object : ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, list.map { it.label }) {
            // Only the view in the spinner's field is styled; rows in the open menu keep the
            // platform look.
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
                (super.getView(position, convertView, parent) as TextView).also { style(it) }
        }
        if (selectedIndex >= 0) spinner.setSelection(selectedIndex, false)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Starts at the position set above, so the spinner's own callback for it is ignored:
            // with selectedIndex 1 a callback for 1 is dropped, and a pick of 3 reaches the
            // delegate as 3.
            private var shown = spinner.selectedItemPosition

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position == shown) return
                shown = position
                delegate?.onItemSelected(this@AndesDropdownStandalone, position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
    }

    /**
     * -1 when the list is empty.
     */
    val selectedPosition: Int
        get() = spinner.selectedItemPosition

    fun getMenuType(): AndesDropdownMenuType = menuType

    fun getSize(): AndesDropdownSize = size

    fun getState(): AndesDropdownState = state

    fun setSize(size: AndesDropdownSize) {
        this.size = size
        restyle()
    }

    fun setState(state: AndesDropdownState) {
        this.state = state
        // READONLY disables the spinner like DISABLED, but style still gives it the primary text
        // colour.
        spinner.isEnabled = state != AndesDropdownState.DISABLED && state != AndesDropdownState.READONLY
        restyle()
    }

    fun setMenuType(menuType: AndesDropdownMenuType) {
        this.menuType = menuType
    }

    private var searchbox: View? = null

    /** A search box shown above the menu's field; a new one replaces the last. */
    fun setSearchbox(searchbox: View) {
        // Removing the previous box first keeps at most one, and index 0 puts it above the
        // spinner.
        this.searchbox?.let { removeView(it) }
        this.searchbox = searchbox
        addView(searchbox, 0)
    }

    fun setOnMenuStateChangedListener(listener: ActionCallbacks?) {
        menuStateListener = listener
    }

    /**
     * Nothing happens when no item is shown, as with an empty list; getView styles the next view
     * it builds anyway.
     */
    private fun restyle() {
        (spinner.selectedView as? TextView)?.let { style(it) }
    }

    private fun style(label: TextView) {
        // Sizes are in sp, so they scale with the user's font setting.
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, when (size) {
            AndesDropdownSize.SMALL -> 14f
            AndesDropdownSize.MEDIUM -> 16f
            AndesDropdownSize.LARGE -> 18f
        })
        // ENABLED and READONLY both fall through to the primary colour.
        label.setTextColor(ContextCompat.getColor(context, when (state) {
            AndesDropdownState.ERROR -> R.color.andes_negative
            AndesDropdownState.DISABLED -> R.color.andes_text_disabled
            else -> R.color.andes_text_primary
        }))
    }
}
