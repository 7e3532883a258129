/*
 * Defines a Flox text field brick as an abstract base view and a concrete widget that forwards
 * every setting to an AndesTextfield it creates. bind records the Flox and sends TextFieldData
 * into bindData. The widget's bindData sets up the left component and helper links, then the base
 * bindData applies input types, the spacing filter, the right component and loading, and finally
 * the shared wrapper binding runs. The right component is stored in rightBrick by the base class
 * and extended by the widget with suffixes, actions or a checkbox. The checkbox status lives in
 * checkboxStatus, dispatches events when it changes, and is saved and restored alongside the base
 * input state.
 */
package com.quanerex.android.addresses.core.presentation.widgets

import addresses.AddressesInputSavedState
import addresses.AddressesTextFieldSavedState
import android.content.Context
import android.os.Parcelable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import addresses.flox.bridge.dispatchBricks
import com.quanerex.android.addresses.core.framework.flox.bricks.data.ButtonData
import com.quanerex.android.addresses.core.framework.flox.bricks.data.CheckboxData
import com.quanerex.android.addresses.core.framework.flox.bricks.data.IconBrickData
import com.quanerex.android.addresses.core.framework.flox.bricks.data.TextData
import com.quanerex.android.addresses.core.framework.flox.bricks.data.TextFieldData
import com.quanerex.android.addresses.core.framework.flox.mapper.bricks.data.toAndesTextfieldLinks
import com.quanerex.android.jaltebex.checkbox.AndesCheckbox
import com.quanerex.android.jaltebex.checkbox.status.AndesCheckboxStatus
import com.quanerex.android.jaltebex.textfield.AndesTextfield
import com.quanerex.android.jaltebex.textfield.content.AndesTextfieldRightContent
import com.quanerex.android.jaltebex.textfield.state.AndesTextfieldState
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.addresses.core.framework.flox.bricks.data.TextFieldAttributes

/**
 * Every override casts textField to AndesTextfield. This holds because init assigns one, and
 * assigning a view of another type would make those casts throw.
 */
internal class TextFieldWidget(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FloxTextInputView(context, attrs, defStyle) {

    /**
     * Last known checkbox status, set when a checkbox is built or toggled. It stays null until a
     * checkbox right component has been set up, and rightBrickValue and getState read it.
     */
    private var checkboxStatus: AndesCheckboxStatus? = null

    init {
        // Assigning through the base setter also adds the field as this view's only child.
        textField = AndesTextfield(context)
    }

    override fun setLabel(label: String?) {
        (textField as AndesTextfield).setLabel(label)
    }

    override var text: String?
        get() = (textField as AndesTextfield).getText()
        set(text) {
            (textField as AndesTextfield).setText(text)
        }

    override fun setHelper(helper: String?) {
        (textField as AndesTextfield).setHelper(helper)
    }

    override fun setPlaceholder(placeholder: String?) {
        (textField as AndesTextfield).setPlaceholder(placeholder)
    }

    override fun setInputType(inputType: Int) {
        (textField as AndesTextfield).setInputType(inputType)
    }

    override fun getInputType(): Int {
        return (textField as AndesTextfield).getInputType()
    }

    override fun setMaxLines(maxLines: Int) {
        (textField as AndesTextfield).setMaxLines(maxLines)
    }

    /**
     * Setting a maximum also turns the visible counter on.
     */
    override fun setCounter(maxChar: Int) {
        (textField as AndesTextfield).setCounter(maxChar)
        (textField as AndesTextfield).setShowCounter(true)
    }

    override fun setRightComponent(brick: FloxBrick<*>) {
        // The base call clears the old right content and stores rightBrick first, and
        // setupCheckbox reads rightBrick back for its text, so this call must stay first.
        super.setRightComponent(brick)
        when (val data = brick.data) {
            is TextData -> {
                // A text brick without onClicked becomes a passive suffix. With onClicked it
                // becomes a tappable action whose tap dispatches those events through flox. A null
                // text shows neither.
                if (data.onClicked == null) {
                    data.text?.let {
                        (textField as AndesTextfield).setSuffix(it)
                    }
                } else {
                    data.text?.let {
                        (textField as AndesTextfield).setAction(it) {
                            data.onClicked?.let { onClickActions ->
                                onClickActions.dispatchBricks(flox)
                            }
                        }
                    }
                }
            }
            is ButtonData -> {
                data.text?.let {
                    (textField as AndesTextfield).setAction(it) {
                        data.onClick?.let { onClickActions ->
                            onClickActions.dispatchBricks(flox)
                        }
                    }
                }
            }
            is CheckboxData -> {
                // A null checked value is treated as unchecked.
                setupCheckbox(
                    if (data.checked == true) AndesCheckboxStatus.SELECTED else AndesCheckboxStatus.UNSELECTED
                )
            }
        }
    }

    /**
     * Does nothing unless rightBrick holds CheckboxData with text, so the status is only recorded
     * when a checkbox is actually shown.
     */
    private fun setupCheckbox(status: AndesCheckboxStatus) {
        (rightBrick?.data as? CheckboxData)?.text?.let {
            checkboxStatus = status
            (textField as AndesTextfield).setRightCheckbox(it, {
                onCheckboxChanged(it as AndesCheckbox)
            }, status)
        }
    }

    /**
     * Only text prefixes and local icons are applied. Other brick data, and icons of any other
     * type, are ignored.
     */
    private fun setLeftComponent(brick: FloxBrick<*>) {
        when (val data = brick.data) {
            is TextData -> {
                data.text?.let {
                    (textField as AndesTextfield).setPrefix(it)
                }
            }
            is IconBrickData -> {
                if (data.type == IconBrickData.Type.LOCAL) {
                    data.name?.let {
                        (textField as AndesTextfield).setLeftIcon(it)
                    }
                }
            }
        }
    }

    override fun setRightIcon(icon: String, listener: View.OnClickListener?) {
        (textField as AndesTextfield).setRightIcon(icon, listener, null)
    }

    override fun clearRightComponent() {
        (textField as AndesTextfield).setRightContent(null)
    }

    /**
     * Replaces any right content with an indeterminate indicator. clearRightComponent removes it
     * again.
     */
    override fun showRightLoading() {
        (textField as AndesTextfield).setRightContent(AndesTextfieldRightContent.INDETERMINATE)
    }

    override fun setSelection(position: Int) {
        (textField as AndesTextfield).setSelection(position)
    }

    override fun setTextFilter(textFilter: InputFilter?) {
        (textField as AndesTextfield).setTextFilter(textFilter)
    }

    override fun getTextFilter(): InputFilter? {
        return (textField as AndesTextfield).getTextFilter()
    }

    override fun setTextWatcher(textWatcher: TextWatcher?) {
        return (textField as AndesTextfield).setTextWatcher(textWatcher)
    }

    override var textfieldState: AndesTextfieldState
        get() = (textField as AndesTextfield).getState()
        set(state) {
            (textField as AndesTextfield).setState(state)
        }

    /**
     * Records the new status, then dispatches onChecked for SELECTED or onUnchecked for any other
     * status, both taken from the current right brick's CheckboxData.
     */
    fun onCheckboxChanged(checkBox: AndesCheckbox){
        checkboxStatus = checkBox.status
        if (checkboxStatus == AndesCheckboxStatus.SELECTED) {
            (rightBrick?.data as? CheckboxData)?.let { checkboxData ->
                checkboxData.onChecked?.let {
                    it.dispatchBricks(flox)
                }
            }
        } else {
            (rightBrick?.data as? CheckboxData)?.let { checkboxData ->
                checkboxData.onUnchecked?.let {
                    it.dispatchBricks(flox)
                }
            }
        }
    }

    /**
     * Pairs the base input state from createState with the checkbox status, so a restore can
     * rebuild the checkbox.
     */
    override fun getState(): AddressesTextFieldSavedState {
        return AddressesTextFieldSavedState(createState(), checkboxStatus)
    }

    /**
     * Only a checkbox right brick yields a Boolean. For example, SELECTED gives true while
     * UNSELECTED or null gives false. Any other right brick gives null.
     */
    override val rightBrickValue: Any?
        get() = if (rightBrick?.data is CheckboxData) {
            checkboxStatus == AndesCheckboxStatus.SELECTED
        } else {
            null
        }

    /**
     * Both restore entry points expect an AddressesTextFieldSavedState, and a state of any other
     * type fails the cast.
     */
    override fun restoreState(state: AddressesInputSavedState) {
        applyState(state as AddressesTextFieldSavedState)
    }

    /**
     * Wires the left component and helper links before the shared binding in super.bindData.
     */
    override fun bindData(
        flox: Flox,
        data: TextFieldData,
        original: TextFieldData
    ) {

        // The left component is reapplied each time the referenced brick's data changes, observed
        // with the activity as lifecycle owner. setLeftComponent reads the data from the brick
        // itself.
        data.leftComponent?.let {
            flox.getBrick(it).apply {
                this.dataLiveData?.observe(flox.activity) { data ->
                    this@TextFieldWidget.setLeftComponent(this)
                }
            }
        }

        data.helperLinks?.let {
            (textField as AndesTextfield).setHelperLinks(it.toAndesTextfieldLinks(flox))
        }
        // Runs last, so input types, the filter and the right component are applied after the left
        // side.
        super.bindData(flox, data, original)
    }

    fun applyState(state: AddressesTextFieldSavedState) {
        // The checkbox is set up once the view has been laid out
        post {
            // A saved null status leaves the checkbox as it was bound.
            state.rightComponentCheckboxStatus?.let {
                setupCheckbox(status = it)
            }
        }
        // The base state is restored synchronously, before the posted checkbox setup runs. That
        // setup still needs rightBrick to hold CheckboxData by then.
        super.restoreState(state)
    }

    override fun restoreState(state: Parcelable) {
        applyState(state as AddressesTextFieldSavedState)
    }
}

/**
 * A text field brick's input (written from TextFieldWidget, its subclass): the text field view it
 * wraps, and the brick's extended attributes (input types, double spacing, the right component)
 * applied before the shared text input binding.
 */
internal abstract class FloxTextInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AndesTextInputFloxWrapper(context, attrs, defStyle) {

    /**
     * The wrapped text field; setting it makes it this view's only child.
     */
    var textField: View? = null
        set(value) {
            // Removes the previous field before adding the new one, so at most one text field is a
            // child. Assigning the same view removes it and adds it again.
            field?.let(::removeView)
            field = value
            value?.let(::addView)
        }

    /** The brick shown at the end of the field, if any. */
    var rightBrick: FloxBrick<*>? = null
        /**
         * Only setRightComponent assigns it, so it reflects the last brick passed there.
         */
        private set

    /**
     * Assigned at the start of bind, before bindData runs, so click handlers created during
     * binding can use it. Reading it before any bind throws UninitializedPropertyAccessException.
     */
    lateinit var flox: Flox
        private set

    abstract fun setInputType(inputType: Int)

    abstract fun getInputType(): Int

    abstract fun setTextFilter(textFilter: InputFilter?)

    abstract fun getTextFilter(): InputFilter?

    abstract fun setRightIcon(icon: String, listener: View.OnClickListener?)

    abstract fun clearRightComponent()

    abstract fun showRightLoading()

    /**
     * Shows [brick] at the end of the field; a local icon brick shows its icon, whose tap runs the
     * brick's onClick events.
     */
    open fun setRightComponent(brick: FloxBrick<*>) {
        // Clearing first ensures earlier right content, such as a loading indicator, does not
        // remain next to the new brick.
        clearRightComponent()
        rightBrick = brick
        (brick.data as? IconBrickData)?.takeIf { it.type == IconBrickData.Type.LOCAL }?.name?.let {
            setRightIcon(it) { (brick.data as IconBrickData).onClick?.dispatchBricks(flox) }
        }
    }

    override fun setFocusChangeListener(listener: OnFocusChangeListener?) {
        // The listener goes on the wrapped field, not on this container. With no textField it is
        // not set anywhere.
        textField?.onFocusChangeListener = listener
    }

    /**
     * Final, so subclasses hook in through bindData. Attributes that are not both TextFieldData go
     * straight to the base binding without any of the extended attributes.
     */
    final override fun bind(flox: Flox, data: TextFieldAttributes, originalData: TextFieldAttributes) {
        this.flox = flox
        if (data is TextFieldData && originalData is TextFieldData) {
            bindData(flox, data, originalData)
        } else {
            super.bind(flox, data, originalData)
        }
    }

    open fun bindData(flox: Flox, data: TextFieldData, original: TextFieldData) {
        // Each type name maps through findByName to an input type flag, and the flags are OR-ed
        // together; for example, flags 1 and 8 give 9. Unknown names are dropped, and if none
        // remain the input type is left as it was.
        data.types
            ?.mapNotNull { TextFieldData.Type.findByName(it)?.type }
            ?.takeIf { it.isNotEmpty() }
            ?.let { setInputType(it.reduce(Int::or)) }
        // Only true installs the filter. False or null leaves whatever filter is already set.
        if (data.avoidDoubleSpacing == true) {
            setTextFilter(AvoidDoubleSpacingFilter)
        }
        // Nothing is shown on the right when rightComponent is null.
        data.rightComponent?.let { flox.getBrick(it) }?.let(::setRightComponent)
        // Runs after the right component is set, so the loading indicator replaces it.
        if (data.isLoading == true) {
            showRightLoading()
        }
        super.bind(flox, data, original)
    }

    /** Refuses a space typed right after another. */
    private object AvoidDoubleSpacingFilter : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: android.text.Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // For example, typing a space after "a " returns "" and drops it, while a space after
            // "a" is kept. A pasted double space is also kept, because only a single-space input
            // is checked. At dstart 0 there is no character before, so the space is accepted.
            val typed = source.subSequence(start, end).toString()
            val before = dest.getOrNull(dstart - 1)
            return if (typed == " " && before == ' ') "" else null
        }
    }
}
