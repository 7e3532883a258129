/*
 * Shows one radio-button input with a title and an optional description, and mirrors its state
 * into the bound InputModel. bind writes the model's state into the button. Each click copies the
 * button's state into isChecked and value, then calls the listener.
 */
package remedy.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.TextView
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.remedy.dtos.InputModel
import com.quanerex.android.remedy.dtos.OnItemSelect

class RadioButtonInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var listener: RadioButtonInputListener? = null

    private val titleView: TextView
    private val descriptionView: TextView
    /**
     * Public and nullable though init assigns it, so every use goes through a safe call.
     */
    var radioButton: RadioButton? = null

    init {
        View.inflate(context, R.layout.view_generic_radio_button, this)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        titleView = findViewById(R.id.radio_button_title)
        descriptionView = findViewById(R.id.radio_button_description)
        radioButton = findViewById(R.id.radiobtn)
    }

    fun bind(input: InputModel, listener: RadioButtonInputListener) {
        this.listener = listener
        titleView.text = input.title

        input.description?.let {
            descriptionView.text = it
            descriptionView.visibility = VISIBLE
        } ?: run {
            descriptionView.text = null
            descriptionView.visibility = GONE
        }
        input.value = input.isChecked.toString()
        radioButton?.isChecked = input.isChecked == true

        radioButton?.setOnClickListener {
            // Unlike the checkbox view, the model already holds the new state when the listener
            // runs. If radioButton were null, isChecked would become null and value "null".
            input.isChecked = radioButton?.isChecked
            input.value = radioButton?.isChecked.toString()
            // Calls the listener given to this bind, not the stored field, so the field is only
            // recorded here.
            listener.onRadioButtonSelected(input, input.onItemSelectItems, radioButton?.isChecked == true)
        }
    }

    interface RadioButtonInputListener {
        fun onRadioButtonSelected(inputType: InputModel, items: List<@JvmSuppressWildcards OnItemSelect>, checked: Boolean)
    }
}
