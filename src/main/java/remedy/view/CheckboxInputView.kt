/*
 * Shows one checkbox input with a title and an optional description, and keeps the bound
 * InputModel in step with the box. bind writes the model's checked state into the box and its
 * string form into value. Each click then reports the new state to the listener before copying it
 * into value and isChecked.
 */
package remedy.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.remedy.dtos.InputModel
import com.quanerex.android.remedy.dtos.OnItemSelect

class CheckboxInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Replaced on every bind, and the click handler reads this field, so clicks report to the
     * listener from the latest bind.
     */
    private var listener: CheckboxInputListener? = null

    private val titleView: TextView
    private val descriptionView: TextView

    init {
        // Inflates into this FrameLayout itself, so the ids looked up below come from the inflated
        // layout.
        View.inflate(context, R.layout.view_generic_checkbox, this)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        titleView = findViewById(R.id.checkbox_text)
        descriptionView = findViewById(R.id.checkbox_description)
    }

    /**
     * The description view is made visible when the input has a description and hidden otherwise,
     * so a recycled view does not keep a previous description.
     */
    fun bind(input: InputModel, listener: CheckboxInputListener) {
        this.listener = listener
        titleView.text = input.title

        input.description?.let {
            descriptionView.text = it
            descriptionView.visibility = VISIBLE
        } ?: run {
            descriptionView.text = null
            descriptionView.visibility = GONE
        }
        // value becomes the string of isChecked, so a null isChecked gives "null" while the box
        // shows unchecked, since only true checks it.
        input.value = input.isChecked.toString()
        findViewById<CheckBox>(R.id.check_box).isChecked = input.isChecked == true

        findViewById<CheckBox>(R.id.check_box).setOnClickListener {
            // The listener runs before value and isChecked are updated, so inside the callback the
            // model still holds the state from before the click while the third argument holds the
            // new one.
            this.listener?.onCheckboxChanged(
                input,
                input.onItemSelectItems,
                findViewById<CheckBox>(R.id.check_box).isChecked
            )
            input.value = findViewById<CheckBox>(R.id.check_box).isChecked.toString()
            input.isChecked = findViewById<CheckBox>(R.id.check_box).isChecked
        }
    }

    interface CheckboxInputListener {
        fun onCheckboxChanged(inputType: InputModel, items: List<@JvmSuppressWildcards OnItemSelect>, checked: Boolean)
    }
}
