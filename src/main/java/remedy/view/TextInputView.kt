/*
 * Adapts a KycTextField to one InputModel. bind copies the model's title, placeholder, mask, input
 * type, accessory, value, prefix, hint and error into the field, and installs an input filter and
 * text watchers. The view is its own accessory, editor-action, focus and paste listener, and each
 * callback reads the mInput that bind sets. Validation runs on editor actions and shortly after
 * focus is lost. It either submits through the TextInputListener or shows the model's error
 * message.
 */
package remedy.view

import android.content.ClipboardManager
import android.content.Context
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import app.analytics2.Link2
import app.debug.KeyboardUtils
import com.quanerex.android.remedy.dtos.InputModel
import com.quanerex.android.remedy.widgets.KycTextField
import com.quanerex.android.remedy.widgets.RemedyEditText
import com.quanerex.android.remedy.widgets.RemedyTextFieldOption
import kyc.input.InputFormatter
import kyc.input.SeparatorTextWatcher

class TextInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : KycTextField(context, attrs, defStyleAttr),
    RemedyTextFieldOption.AccessoryListener,
    TextView.OnEditorActionListener,
    View.OnFocusChangeListener,
    RemedyEditText.PasteListener {

    interface TextInputListener {
        fun onInputSubmitted(inputType: String?, value: String)
        fun onAccessorySelected(link: Link2)
    }

    private var listener: TextInputListener? = null
    /**
     * Set by setVisibility. When false, validate skips the external-validation submit path and
     * only runs the local or remote checks.
     */
    private var inputVisible = true

    init {
        // Registers this view for accessory checks and clicks as soon as it is built, before any
        // bind.
        accesoryListener = this
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(editable: Editable) {
            resetErrorState()
        }
    }

    //region accessory logic

    override fun onAccessoryChecked(checked: Boolean) {
        // Checking the accessory disables the field; unchecking enables it again, focuses it and
        // opens the keyboard so the user can type at once.
        mInput.isAccessoryChecked = checked
        if (checked) {
            disable()
        } else {
            enable()
            editText.requestFocus()
            KeyboardUtils.showKeyboard(editText)
        }
    }

    override fun onAccessoryClick() {
        listener?.let {
            // The accessory's type and link may both be null here; without a listener the click
            // does nothing.
            val link = Link2.Builder(mInput.accessory?.type, mInput.accessory?.link)
                .build()
            it.onAccessorySelected(link)
        }
    }

    //endregion

    //region interaction state

    override fun handlePaste() {
        // With no format validators the method returns without touching the text.
        if (mInput.formatValidators.isNotEmpty()) {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

            // Only the first clip item is used, and a first item with no text is ignored.
            clipboard.primaryClip?.getItemAt(0)?.let { clipboardItem ->
                if (clipboardItem.text != null) {
                    val pasteText = clipboardItem.text.toString()

                    val formatedText = StringBuilder()
                    // Each pasted character is formatted alone with its index while getText()
                    // still gives the text from before the paste. For example, pasting "123" makes
                    // three format calls with indexes 0, 1 and 2, and setText then replaces the
                    // whole field with their joined results.
                    for ((index, formatValue) in pasteText.withIndex()) {
                        formatedText.append(
                            InputFormatter.format(
                                mInput,
                                formatValue.toString(),
                                getText(),
                                index
                            )
                        )
                    }
                    setText(formatedText.toString())
                }
            }
        }
    }

    override fun onEditorAction(v: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean {
        // Every editor action validates, but only Enter or Done hides the keyboard and consumes
        // the event; other actions return false and fall through to default handling.
        validate()
        if (keyEvent?.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
            KeyboardUtils.hideKeyboard(editText)
            return true
        }
        return false
    }

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            // A focused non-editable field hands focus to the next view below when there is one.
            // Otherwise, if the focused view is an EditText, the cursor moves to the end of its
            // text.
            if (mInput.editable == false && view.focusSearch(View.FOCUS_DOWN) != null) {
                view.focusSearch(View.FOCUS_DOWN).requestFocus()
            } else if (view is EditText) {
                val textField = view
                textField.setSelection(textField.length())
            }
        } else {
            // The blur validation is posted 100 ms later on a Handler bound to the current
            // thread's looper.
            Handler().postDelayed({ validateOnFocusLost(this) }, 100)
        }
    }

    private fun validateOnFocusLost(textInput: TextInputView) {
        textInput.validate()
    }

    //endregion

    //region public methods

    fun validateAndSubmit() {
        // On success the accessory switches to a "progress" view with an empty title and unchecked
        // state before the listener gets the model type and text. On failure only the model's
        // error is shown.
        if (mInput.passLocalValidation(getText())) {
            applyAccessory("progress", "", false)
            listener?.let {
                listener?.onInputSubmitted(mInput.type, getText()!!)
            }
        } else {
            setError(mInput.modelErrorMessage)
        }
    }

    /**
     * Only records the flag that validate reads; the view's own Android visibility is not changed.
     */
    fun setVisibility(visible: Boolean) {
        inputVisible = visible
    }

    fun bind(
        inputModel: InputModel,
        isFocused: Boolean,
        isInputLoading: Boolean,
        listener: TextInputListener?
    ) {
        // Set first, because every call below and every later callback reads mInput.
        mInput = inputModel
        this.listener = listener

        // Editing is disabled for a non-editable model and enabled otherwise, so a rebound view
        // follows its current model.
        if (mInput.editable == false) {
            disable()
        } else {
            enable()
        }

        setLabel(mInput.title)
        setPlaceHolder(mInput.placeholder)
        mInput.mask?.let { setMask(it) }
        // A null inputType falls back to an empty string for inputTypeOf.
        setInputType(KeyboardUtils.inputTypeOf(mInput.inputType ?: ""))
        if (isFocused) {
            editText.requestFocus()
            KeyboardUtils.showKeyboard(editText)
        }

        if (mInput.accessory != null) {
            applyAccessory(
                mInput.accessory?.viewType,
                mInput.accessory?.title,
                mInput.accessory?.isChecked
            )
        }

        // The stored value is restored here only when there is no validation error. With an error
        // it is restored after setError further down.
        if (mInput.value != null && mInput.validationError == null) {
            setText(mInput.value!!)
        }

        if (mInput.formatValidators.isNotEmpty()) {
            // With format validators, each edit passes through filterInput.
            val filterInput = InputFilter { source, start, end, dest, dstart, dend ->
                filterInput(inputModel, this, source, start, end, dest, dstart, dend)
            }
            editText.setTextFilter(filterInput)
        }

        setUpPrefix(inputModel.prefix)
        setHelperText(inputModel.hint)

        mInput.validationError?.let {
            setError(it)
            mInput.value?.let {
                setText(it)
            }
        }
        // The focus listener and text watchers are attached only after the initial text has been
        // set.
        editText.onFocusChangeListener = this
        editText.setTextWatcher(textWatcher)
        mInput.formatValidators.forEach {
            // Each currency validator, matched ignoring case, adds a SeparatorTextWatcher that
            // uses its pattern as the separator, or an empty string when data or pattern is null.
            if ("currency".equals(it.type, ignoreCase = true)) {
                val separator = it.data?.pattern ?: ""
                editText.setTextWatcher(SeparatorTextWatcher(editText, separator, this))
            }
        }
    }

    private fun filterInput(
        inputModel: InputModel,
        textInput: TextInputView,
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Only single-character changes, such as one typed key, are formatted, with index -1.
        // Returning null tells the InputFilter to keep the source as is, so multi-character
        // inserts pass through unformatted.
        if (source.toString().length == 1) {
            return InputFormatter.format(inputModel, source, textInput.getText(), -1)
        }
        return null
    }

    override fun validate() {
        // External validation wins while the input is visible and goes through validateAndSubmit.
        // Otherwise local or remote validation only shows an error on failure and never submits.
        if (mInput.hasExternalValidation() && inputVisible) {
            validateAndSubmit()
        } else if (mInput.hasLocalValidation() || mInput.hasRemoteValidation()) {
            if (!mInput.validateInputModel(getText(), context)) {
                setError(mInput.modelErrorMessage)
            }
        }
    }

    //endregion

    companion object
}
