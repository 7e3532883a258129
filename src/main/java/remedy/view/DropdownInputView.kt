/*
 * Builds its children in code, top to bottom: a title, a spinner, then a progress bar and an error
 * text that start hidden. bind must run first, because setItems, validate and clearSelection read
 * the lateinit inputModel. Position 0 of the spinner is the placeholder, so item i sits at
 * position i + 1. A pick writes its value into the shared InputModel, which validate later reads.
 */
package remedy.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import com.quanerex.android.remedy.dtos.InputModel
import com.quanerex.android.remedy.dtos.Item
import com.quanerex.android.remedy.dtos.OnItemSelect
import inputs.ToggleableInput

/**
 * A dropdown input: its title, the items to pick from and the error shown when a required input
 * has no item picked. Picking an item stores its value in the input and tells the form which
 * actions the item triggers.
 */
class DropdownInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ToggleableInput {

    interface DropdownListener {
        fun onOptionsSelected(response: List<@JvmSuppressWildcards OnItemSelect>, idAction: String?, idInput: String?)
        fun onInputSubmitted(inputType: String?, value: String)
        fun setInputState(isValid: Boolean, idInput: String, text: String?)
    }

    private val titleView = TextView(context)
    private val spinner = Spinner(context)
    private val progress = ProgressBar(context)
    private val errorView = TextView(context)
    private var listener: DropdownListener? = null
    private var items: List<Item> = emptyList()
    lateinit var inputModel: InputModel

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(spinner)
        addView(progress)
        addView(errorView)
        progress.visibility = View.GONE
        errorView.visibility = View.GONE
    }

    fun bind(input: InputModel, listener: DropdownListener) {
        inputModel = input
        this.listener = listener
        titleView.text = input.title
        setItems(input.itemList)
        // Only an explicit false disables the spinner. True or null leave it as it was.
        if (input.editable == false) disable()
    }

    private fun setItems(list: List<Item>) {
        items = list
        // The placeholder comes first, and null labels show as empty text. For example,
        // placeholder "Pick" with items A and B shows "Pick", "A", "B".
        val labels = listOf(inputModel.placeholder ?: "") + list.map { it.label ?: "" }
        spinner.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, labels)
        // If no item's non-null value equals the stored one, indexOfFirst gives -1 and the +1
        // lands on the placeholder. A match at index 1 selects position 2.
        val selected = list.indexOfFirst { it.value != null && it.value == inputModel.value }
        spinner.setSelection(selected + 1, false)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Picking the placeholder neither clears the stored value nor reports anything.
                if (position == 0) return
                val item = items[position - 1]
                inputModel.value = item.value
                errorView.visibility = View.GONE
                // Validity is reported before the triggered actions, and a null onItemSelectList
                // is sent as an empty list.
                listener?.setInputState(true, inputModel.type, item.value)
                listener?.onOptionsSelected(item.onItemSelectList ?: emptyList(), item.value, inputModel.type)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
    }

    fun validate() {
        // The input is invalid only when required is exactly true and the value is null or empty.
        // A valid result does not hide an earlier error.
        val valid = inputModel.required != true || !inputModel.value.isNullOrEmpty()
        if (!valid) {
            errorView.text = inputModel.errorMessage
            errorView.visibility = View.VISIBLE
        }
        listener?.setInputState(valid, inputModel.type, null)
    }

    fun startLoading() {
        progress.visibility = View.VISIBLE
    }

    fun stopLoading() {
        progress.visibility = View.GONE
    }

    fun enableWithItems(list: List<Item>) {
        setItems(list)
        enable()
    }

    /**
     * If the spinner reports position 0, onItemSelected skips it, so clearing sends nothing to the
     * listener.
     */
    fun clearSelection() {
        inputModel.value = null
        spinner.setSelection(0, false)
    }

    override fun enable() {
        spinner.isEnabled = true
    }

    override fun disable() {
        spinner.isEnabled = false
    }

    override fun reset() {
        clearSelection()
        errorView.visibility = View.GONE
    }
}
