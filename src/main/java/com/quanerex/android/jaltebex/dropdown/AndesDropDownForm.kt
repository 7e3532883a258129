/*
 * Lays out a label, a spinner and a helper text in one column, with an optional search box placed
 * above them. setItems fills the spinner with each ThumbnailState's label. It also installs a
 * listener that reports to the delegate only when the position differs from the last one seen, so
 * the selection the spinner makes for itself is not counted as a pick. The spinner's click and
 * window-focus overrides share userTouched to tell the menu-state listener that the menu opened
 * and then closed. setIndeterminate and setState both write the spinner's enabled flag, so
 * whichever of them runs last decides it.
 */
package com.quanerex.android.jaltebex.dropdown

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import app.cards.CardItemsDelegate
import app.events10.ActionCallbacks
import app.events10.OnItemSelectedListener
import androidx.core.content.ContextCompat
import com.quanerex.android.jaltebex.dropdown.state.AndesDropdownState
import com.quanerex.android.mplay_tv.R
import thumbnail.ThumbnailState

/**
 * Design-system dropdown in a form: a label over a menu of items (each shown by its label); the
 * delegate hears which item the user picks.
 */
class AndesDropDownForm @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), CardItemsDelegate {

    var delegate: OnItemSelectedListener? = null
    /** How the menu opens (set by AddActionActivity); this form always shows a spinner. */
    var menuType: com.quanerex.android.jaltebex.dropdown.type.AndesDropdownMenuType? = null
    /**
     * Holds the ThumbnailState list last passed to setItems; only this class can replace it.
     */
    override var items: List<Any> = emptyList()
        private set
    private val labelView = TextView(context)
    private var menuStateListener: ActionCallbacks? = null
    /**
     * Set when this view opens its menu, so that only the focus regain following one of its own
     * menus reports a close.
     */
    private var userTouched = false
    private val spinner: Spinner = object : Spinner(context) {
        override fun performClick(): Boolean {
            // A disabled spinner (DISABLED, READONLY or indeterminate) opens nothing and reports
            // nothing.
            if (!isEnabled) return false
            userTouched = true
            menuStateListener?.onCancel()
            return super.performClick()
        }

        override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
            super.onWindowFocusChanged(hasWindowFocus)
            // The open menu takes window focus, so getting it back while userTouched is set means
            // that menu closed; clearing the flag keeps later focus changes silent.
            if (hasWindowFocus && userTouched) {
                userTouched = false
                menuStateListener?.onConfirm()
            }
        }
    }
    private val helperView = TextView(context).apply { visibility = GONE }
    private var searchbox: View? = null

    init {
        orientation = VERTICAL
        addView(labelView)
        addView(spinner)
        addView(helperView)
    }

    fun setHelper(helper: String?) {
        helperView.text = helper
        // Null and empty text both hide the helper, so it takes no space.
        helperView.visibility = if (helper.isNullOrEmpty()) GONE else VISIBLE
    }

    /** An indeterminate dropdown is busy: its menu does not open. */
    fun setIndeterminate(indeterminate: Boolean) {
        spinner.isEnabled = !indeterminate
        spinner.alpha = if (indeterminate) 0.5f else 1f
    }

    fun setState(state: AndesDropdownState) {
        // READONLY blocks opening like DISABLED; only ERROR changes the helper colour, and every
        // other state gets the secondary colour.
        spinner.isEnabled = state != AndesDropdownState.DISABLED && state != AndesDropdownState.READONLY
        helperView.setTextColor(
            ContextCompat.getColor(context, if (state == AndesDropdownState.ERROR) R.color.andes_negative else R.color.andes_text_secondary)
        )
    }

    /** A search box shown above the menu's field; a new one replaces the last. */
    fun setSearchbox(searchbox: View) {
        // Removing the previous box first keeps at most one, and index 0 puts it above the label.
        this.searchbox?.let { removeView(it) }
        this.searchbox = searchbox
        addView(searchbox, 0)
    }

    /** Told when the menu opens (onCancel) and closes (onConfirm). */
    fun setOnMenuStateChangedListener(listener: ActionCallbacks?) {
        menuStateListener = listener
    }

    fun setItems(list: List<ThumbnailState>) = setItems(list, -1)

    fun setItemsWithSelection(list: List<ThumbnailState>, selectedIndex: Int) = setItems(list, selectedIndex)

    fun setLabel(label: String?) {
        labelView.text = label
    }

    fun setPlaceholder(placeholder: String?) {
        spinner.prompt = placeholder
    }

    /**
     * Shows the items and selects the one at selectedIndex (-1: none).
     */
    fun setItems(list: List<ThumbnailState>, selectedIndex: Int) {
        items = list
        // The adapter shows only each item's label; spinner positions match indexes into items.
        spinner.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, list.map { it.label })
        if (selectedIndex >= 0) spinner.setSelection(selectedIndex, false)
        // Read after setSelection: with selectedIndex 2 this is 2, with -1 on a non-empty list it
        // is the spinner's own first pick, 0, and on an empty list it is -1.
        val initialPosition = spinner.selectedItemPosition
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            private var lastPosition = initialPosition

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Drops the spinner's callback for the position already shown: with selectedIndex
                // 2 a callback for 2 is ignored, while a later pick of 0 reaches the delegate as
                // 0.
                if (position == lastPosition) return
                lastPosition = position
                delegate?.onItemSelected(this@AndesDropDownForm, position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
    }
}
