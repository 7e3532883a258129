/*
 * A form field view that wraps a text field with an optional prefix, a helper or error line, and
 * one accessory (progress spinner, icon, link or checkbox). The prefix is either a dropdown of
 * choices or a fixed label. The owner must assign mInput before calling setText, setError or
 * applyAccessory, because they read it. Helper text is remembered so that resetErrorState can show
 * it again after an error. Dropdown choices update the prefix's itemSelected, which getType
 * reports, and accessory clicks go to accesoryListener.
 */
package com.quanerex.android.remedy.widgets

import android.content.Context
import android.text.InputFilter
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.quanerex.android.jaltebex.checkbox.AndesCheckbox
import com.quanerex.android.jaltebex.checkbox.status.AndesCheckboxStatus
import com.quanerex.android.jaltebex.dropdown.AndesDropDownForm
import com.quanerex.android.jaltebex.textfield.AndesTextfield
import com.quanerex.android.jaltebex.textfield.state.AndesTextfieldState
import com.quanerex.android.remedy.R
import com.quanerex.android.remedy.dtos.InputModel
import com.quanerex.android.remedy.dtos.Mask
import com.quanerex.android.remedy.dtos.Prefix
import app.cards.CardItemsDelegate
import app.debug.ImageLoader
import app.events10.OnItemSelectedListener
import app.analytics2.StringUtils
import inputs.ToggleableInput as TextFieldController
import com.quanerex.android.jaltebex.textfield.content.AndesTextfieldRightContent
import thumbnail.ThumbnailState

@Suppress("TooManyFunctions")
open class KycTextField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), OnItemSelectedListener, TextFieldController {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var mInput: InputModel
    /**
     * Inflating the layout in the first property initializer makes the child views exist for the
     * findViewById calls in the initializers below. It also limits the field's label to one line
     * ending in an ellipsis.
     */
    val editText = run {
        inflate(context, R.layout.remedy_kyc_textfield_widget, this)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        findViewById<AndesTextfield>(R.id.remedy_kyc_text_field_edit_text)
            .apply {
                setShowCounter(false)

                val studyLabel = findViewById<TextView?>(R.id.andes_textfield_label)
                studyLabel?.ellipsize = TextUtils.TruncateAt.END
                studyLabel?.maxLines = 1
            }
    }

    /**
     * This view serves as the dropdown's delegate through its onItemSelected implementation.
     */
    private val dropdown = findViewById<AndesDropDownForm>(R.id.dropdownContainer).apply {
        delegate = this@KycTextField
    }

    val subLabel = findViewById<TextView>(R.id.subLabel)

    private var prefix: Prefix? = null
    private var fixedPrefix: String? = null
    private var hasDropdownPrefix = false
    private var accessoryChecked = false

    /**
     * Holds the last helper passed to setHelperText, so resetErrorState can show it again after an
     * error message replaced it.
     */
    private var helperText: String = ""
    var accesoryListener: RemedyTextFieldOption.AccessoryListener? = null

    /**
     * Returns the trimmed text, or an empty string when the field holds none, so it never actually
     * returns null.
     */
    fun getText(): String? = editText.text?.trim()?.toString() ?: ""

    /**
     * A dropdown prefix reports the type of the item chosen in onItemSelected; a fixed prefix
     * reports its label.
     */
    fun getType(): String? = if (hasDropdownPrefix) {
        prefix?.itemSelected?.type
    } else {
        fixedPrefix
    }

    /**
     * A null viewType, or any value other than the four handled, leaves the view unchanged.
     */
    fun setAccessory(viewType: String?, label: String?, isSelected: Boolean?, icon: String?) {
        viewType?.let {
            when (it) {
                "progress" -> {
                    editText.setRightContent(AndesTextfieldRightContent.INDETERMINATE)
                }
                "icon" -> {
                    val imageView = findViewById<ImageView>(R.id.remedy_kyc_textfield_icon_accessory)
                    ImageLoader.loadImageInto(context, icon, imageView)
                    imageView.setOnClickListener { onIconClick() }
                }
                "link" -> {
                    editText.setHelper(label)
                    editText.helperView.setOnClickListener { onLinkClick() }
                }
                "checkbox" -> {
                    val status = if (isSelected == true) {
                        AndesCheckboxStatus.SELECTED
                    } else {
                        AndesCheckboxStatus.UNSELECTED
                    }
                    val checkbox = findViewById<AndesCheckbox>(R.id.remedy_kyc_textfield_checkbox_accessory)
                    checkbox.visibility = View.VISIBLE
                    checkbox.text = label
                    checkbox.status = status
                    checkbox.setOnClickListener { onAccessoryCheckboxClick(it) }
                }
            }
        }
    }

    private fun onLinkClick() {
        accesoryListener?.onAccessoryClick()
    }

    private fun onIconClick() {
        accesoryListener?.onAccessoryClick()
    }

    private fun onAccessoryCheckboxClick(view: View) {
        val accessoryView: AndesCheckbox = view as AndesCheckbox
        // Stores the status the checkbox shows after the click, so applyAccessory can compare it
        // with the model's isChecked.
        accessoryChecked = accessoryView.status == AndesCheckboxStatus.SELECTED
        accesoryListener?.onAccessoryChecked(accessoryChecked)
    }

    val isError: Boolean
        get() = editText.state == AndesTextfieldState.ERROR

    fun clearAccessory() {
        setAccessory("none", "", false, "")
    }

    fun applyAccessory(viewType: String?, label: String?, isSelected: Boolean?) {
        // If the model's checkbox accessory is unchecked but the user checked it, the method
        // returns without touching the accessory. For example, model false and accessoryChecked
        // true returns early. Otherwise the model's icon is used, or an empty string when there is
        // no accessory.
        val icon = mInput.accessory?.let {
            if (!it.isChecked && it.viewType.equals("checkbox", true)
                && accessoryChecked != it.isChecked
            ) {
                return
            }
            it.icon
        }
        setAccessory(viewType, label ?: "", isSelected, icon ?: "")
    }

    /**
     * With a dropdown prefix the helper goes into subLabel, and the field's own helper line is
     * cleared.
     */
    private fun setTwoFieldsHelperText(helper: String) {
        subLabel.visibility = View.VISIBLE
        subLabel.text = helper
        editText.setHelper("")
    }

    fun showHelperText(helper: String?) {
        subLabel.visibility = View.GONE
        subLabel.text = ""
        editText.setHelper(helper)
    }

    open fun validate() = Unit

    override fun reset() {
        setText("")
        resetErrorState()
    }

    fun setError(errorMessage: String?) {
        // An empty message falls back to the model's errorMessage. Hiding subLabel leaves the
        // error line as the only text shown.
        val message = if (StringUtils.isEmpty(errorMessage)) {
            mInput.errorMessage
        } else {
            errorMessage
        }
        editText.setState(AndesTextfieldState.ERROR)
        editText.setHelper(message)
        subLabel.visibility = View.GONE
    }

    fun setHelperText(helper: String?) {
        // A null helper is ignored, and the previously stored helper stays.
        helper ?: return
        helperText = helper
        if (hasDropdownPrefix) {
            setTwoFieldsHelperText(helper)
        } else {
            showHelperText(helper)
        }
    }

    fun setInputType(type: Int) {
        editText.inputType = type
    }

    fun setLabel(label: String?) {
        editText.setLabel(label)
    }

    fun setMask(mask: Mask) {
        // The length limit equals the pattern length, so a pattern of ten characters allows ten
        // characters.
        mask.pattern?.let { setMaxCharacters(it.length) }
    }

    fun setMaxCharacters(maxCharacters: Int) {
        // Zero or a negative value leaves any existing filter in place.
        if (maxCharacters > 0) {
            editText.setTextFilter(InputFilter.LengthFilter(maxCharacters))
        }
    }

    fun setPlaceHolder(placeholder: String?) {
        editText.setPlaceholder(placeholder)
    }

    fun setText(text: String) {
        var newText = text

        // With a mask, slashes and hyphens are removed before display, so 05/03/1990 becomes
        // 05031990.
        if (mInput.mask != null) {
            newText = text.replace(Regex("/"), "")
            newText = newText.replace(Regex("-"), "")
        }

        editText.setText(newText)
    }

    fun setUpPrefix(prefix: Prefix?) {
        prefix?.let {
            if ("dropdown".equals(it.viewType, true)) {
                dropdown.visibility = View.VISIBLE
                dropdown.setLabel(prefix.title)
                hasDropdownPrefix = true
                this.prefix = prefix

                //Build dropdown options and preselect default
                val dropdownOptions = prefix.prefixItemList.map { (itemLabel) ->
                    ThumbnailState().apply {
                        label = itemLabel ?: ""
                    }
                }

                // With no prefix value, option 0 is preselected. Otherwise no option is selected
                // (-1), and the value is shown as the placeholder.
                val preSelectOption = prefix.value == null
                dropdown.setItems(dropdownOptions, if (preSelectOption) 0 else -1)
                if (!preSelectOption) {
                    dropdown.setPlaceholder(prefix.value)
                }
            }

            if ("fixed".equals(it.viewType, true) && it.prefixItemList.isNotEmpty()) {
                hasDropdownPrefix = false
                // Only the first item's label is used. A null label returns early and leaves
                // fixedPrefix as it was.
                val label = prefix.prefixItemList[0].label ?: return
                fixedPrefix = label
                editText.setLabel(label)
            }
        }
    }

    override fun disable() {
        editText.setState(AndesTextfieldState.DISABLED)
    }

    override fun enable() {
        editText.setState(AndesTextfieldState.IDLE)
    }

    fun resetErrorState() {
        // Acts only in the error state. It restores idle and shows the stored helper again through
        // setHelperText.
        if (AndesTextfieldState.ERROR == editText.state) {
            editText.setState(AndesTextfieldState.IDLE)
            setHelperText(helperText)
        }
    }

    override fun onItemSelected(andesDropDown: CardItemsDelegate, position: Int) {
        // Maps the position back to a prefix item by comparing labels without regard to case. If
        // several items match, the last one wins; if none matches, itemSelected stays unchanged.
        val labelSelected: String = (dropdown.items[position] as ThumbnailState).label
        prefix?.prefixItemList.orEmpty().forEach {
            if (labelSelected.equals(it.label, true)) {
                prefix?.apply { itemSelected = it }
            }
        }
    }
}
