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
import app.events10.OnItemSelectedListener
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
    override var items: List<Any> = emptyList()
        private set
    private val labelView = TextView(context)
    private val spinner = Spinner(context)

    init {
        orientation = VERTICAL
        addView(labelView)
        addView(spinner)
    }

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
        spinner.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, list.map { it.label })
        if (selectedIndex >= 0) spinner.setSelection(selectedIndex, false)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                delegate?.onItemSelected(this@AndesDropDownForm, position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
    }
}
