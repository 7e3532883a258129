/*
 * Two Flox-bound text input views: an abstract base that maps brick attributes onto a text field,
 * and an autocomplete subclass that adds a tappable suggestion list under the field. bind applies
 * the attributes, builds the focus callbacks and a text watcher, then calls onResume to attach
 * them, and onPause detaches them again. The shouldPerformListeners flag is turned off around text
 * set by code, so restored, bound or selected values do not run value-change logic or dispatch
 * text events. The error setter and updateErrorState together keep the helper text and
 * textfieldState in step with the current error.
 */
package com.quanerex.android.addresses.core.presentation.widgets

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import addresses.AddressesInputSavedState
import addresses.constraints2.Constraints
import com.quanerex.android.addresses.core.framework.flox.bricks.data.TextFieldAttributes
import com.quanerex.android.addresses.core.framework.flox.bricks.data.InputAutoCompleteData
import com.quanerex.android.addresses.core.framework.flox.bricks.data.InputAutoCompleteSuggestionData
import com.quanerex.android.addresses.core.framework.flox.bricks.data.HiddenBrickData
import com.quanerex.android.addresses.core.framework.flox.bricks.data.filteringmodes.ContainsFilteringMode
import addresses.flox.bridge.dispatchBricks
import addresses.flox.getCoroutineScope
import com.quanerex.android.jaltebex.textfield.state.AndesTextfieldState
import com.quanerex.android.flox.engine.Flox
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("TooManyFunctions")
internal abstract class AndesTextInputFloxWrapper @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr), StatefulView, FormInputView, AddressesLifecycleObserver {

    override var isLoading: Boolean = false

    final override var errorMessages: Map<String, String>? = null

    final override var constraints: Constraints? = null

    /**
     * Backed by the subclass's real field; DISABLED blocks the error setter from changing state or
     * helper until bind clears it.
     */
    abstract var textfieldState: AndesTextfieldState

    abstract var text: String?

    open val leftBrickValue: Any? = null

    open val rightBrickValue: Any? = null

    /**
     * Every assignment, even of the same value, recomputes helper text and state through
     * updateErrorState.
     */
    final override var error: String? = null
        set(error) {
            field = error
            updateErrorState(error)
        }

    /**
     * Helper text from bind, shown only while the error is null or blank.
     */
    private var helper = null as String?

    private var trimValue = true

    /**
     * Built in bind and run by the listener that onResume installs, chosen by whether focus was
     * gained or lost.
     */
    private var focusInCallback = null as (() -> Unit)?

    private var focusOutCallback = null as (() -> Unit)?

    private var textWatcher = null as TextWatcher?

    var shouldPerformListeners = true

    /**
     * Hidden views (INVISIBLE as well as GONE) report null, so their text is left out; for example
     * "  Calle 1 " gives "Calle 1" when trimValue is true and the view is visible.
     */
    final override val value: String? get() {
        return if (visibility == VISIBLE) {
            text?.let {
                if (trimValue) {
                    it.trim()
                } else {
                    it
                }
            }
        } else {
            null
        }
    }

    abstract fun setTextWatcher(textWatcher: TextWatcher?)

    abstract fun setCounter(maxLength: Int)

    abstract fun setMaxLines(maxLines: Int)

    abstract fun setLabel(label: String?)

    abstract fun setPlaceholder(placeholder: String?)

    abstract fun setHelper(helper: String?)

    abstract fun setFocusChangeListener(listener: OnFocusChangeListener?)

    /**
     * Throws so the focus listener can only go through setFocusChangeListener, which onResume and
     * onPause rely on.
     */
    override fun setOnFocusChangeListener(l: OnFocusChangeListener?) {
        throw IllegalStateException("Use custom focus change listener")
    }

    abstract fun setSelection(start: Int)

    /**
     * Puts the cursor after the last character, using the length of the text passed in.
     */
    fun setTextAndSelectEnd(text: String) {
        this.text = text
        setSelection(text.length)
    }

    open fun onValueChanged() { }

    open fun onFocusGained() { }

    override fun onFocusLost() {
        super.onFocusLost()
    }

    override fun observeLifecycle(lifecycle: Lifecycle) {
        super.observeLifecycle(lifecycle)
    }

    override fun saveState(bundle: Bundle) {
        super.saveState(bundle)
    }

    override fun restoreState(state: Parcelable) {
        // The cast throws ClassCastException for any other Parcelable type; a successful cast goes
        // to the typed overload below.
        this.restoreState(state as AddressesInputSavedState)
    }

    override fun loadState(bundle: Bundle) {
        super.loadState(bundle)
    }

    override fun clearError() {
        super.clearError()
    }

    override fun validate(flox: Flox, loadErrors: Boolean): Boolean {
        return super.validate(flox, loadErrors)
    }

    fun createState(): AddressesInputSavedState {
        // Snapshot of the raw, untrimmed text and the current error.
        return AddressesInputSavedState(text, error)
    }

    abstract override fun getState(): Parcelable

    open fun restoreState(state: AddressesInputSavedState) {
        // Posted to run on a later pass of the view's message queue; listeners are off meanwhile,
        // so the restored text does not dispatch onTextChanged, and the error setter brings back
        // ERROR or IDLE.
        post {
            shouldPerformListeners = false
            setTextAndSelectEnd(state.text ?: "")
            this.error = state.error
            shouldPerformListeners = true
        }
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Detaches both listeners while paused; the stored callbacks and watcher are kept so
        // onResume can attach them again.
        setFocusChangeListener(null)
        setTextWatcher(null)
    }

    override fun onResume() {
        super.onResume()
        setFocusChangeListener { _, hasFocus ->
            (if (hasFocus) focusInCallback else focusOutCallback)?.invoke()
        }
        // Before the first bind there is no watcher, so only the focus listener is attached.
        textWatcher?.also {
            setTextWatcher(it)
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    open fun bind(flox: Flox, data: TextFieldAttributes, originalData: TextFieldAttributes) {
        // Only non-null attributes are applied, so an attribute missing from a later bind keeps
        // its earlier value.
        data.label?.also { setLabel(it) }
        data.placeholder?.also { setPlaceholder(it) }
        data.helper?.also {
            helper = it
            updateHelper()
        }
        data.maxLength?.also { setCounter(it.toInt()) }
        data.maxLines?.also { setMaxLines(it.toInt()) }
        data.error?.also { error = it }
        data.trimValue?.also { trimValue = it }
        data.isLoading?.also { isLoading = it }
        // Switches only between DISABLED and IDLE; disabled = false leaves an ERROR or other
        // non-disabled state as it is.
        data.disabled?.also { disabled ->
            if (disabled) {
                if (textfieldState != AndesTextfieldState.DISABLED) {
                    textfieldState = AndesTextfieldState.DISABLED
                }
            } else {
                if (textfieldState == AndesTextfieldState.DISABLED) {
                    textfieldState = AndesTextfieldState.IDLE
                }
            }
        }
        // Set with listeners off: a watcher that is already attached still calls onBlur and
        // cancels a pending debounce, but it does not run onValueChanged or dispatch
        // onTextChanged.
        data.value?.also {
            shouldPerformListeners = false
            setTextAndSelectEnd(it)
            shouldPerformListeners = true
        }
        // Events come from originalData, not data, and are captured once per bind.
        val onFocusInEvents = originalData.onFocusIn
        val onFocusOutEvents = originalData.onFocusOut
        focusInCallback = {
            onFocusGained()
            onFocusInEvents?.dispatchBricks(flox)
        }
        focusOutCallback = {
            onFocusLost()
            onFocusOutEvents?.dispatchBricks(flox)
            onBlur(flox)
        }
        // A new watcher each bind; onResume passes it straight to setTextWatcher.
        textWatcher = TextWatcherImp(this, flox, originalData)
        onResume()
    }

    private fun updateErrorState(error: String?) {
        // While disabled, the error is stored but neither the helper nor the state changes.
        if (textfieldState != AndesTextfieldState.DISABLED) {
            updateHelper()
            // A blank error such as "  " counts as no error and gives IDLE.
            val state = if (error.isNullOrBlank().not()) {
                AndesTextfieldState.ERROR
            } else {
                AndesTextfieldState.IDLE
            }
            if (state != textfieldState) {
                textfieldState = state
            }
        }
    }

    private fun updateHelper() {
        // An error hides the helper; for example error "" with helper "Optional" shows "Optional".
        val helperMessage = error
            .takeUnless { it.isNullOrBlank() } ?: helper
        setHelper(helperMessage)
    }

    override fun onBlur(flox: Flox) {
        super.onBlur(flox)
    }

    internal class TextWatcherImp(
        private val wrapper: AndesTextInputFloxWrapper,
        private val flox: Flox,
        private val data: TextFieldAttributes
    ) : TextWatcher {

        /**
         * Delayed dispatch that is still pending; every text change cancels it, so in a burst of
         * edits only the last one can dispatch.
         */
        private var debounceJob = null as Job?

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // EMPTY
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // EMPTY
        }

        override fun afterTextChanged(s: Editable?) {
            // onBlur and the cancel run on every change, including text set by code while
            // listeners are off.
            wrapper.onBlur(flox)
            debounceJob?.cancel()
            if (wrapper.shouldPerformListeners) {
                wrapper.onValueChanged()
                if (hasMinLength()) {
                    // With no debounce or 0 the event is dispatched at once; if Flox gives no
                    // coroutine scope, no job starts and nothing is dispatched.
                    val debounceMillis = data.debounceMillis ?: 0L
                    if (debounceMillis == 0L) {
                        runDebounced()
                    } else {
                        val coroutineScope = flox.getCoroutineScope()
                        debounceJob = coroutineScope?.launch {
                            // The delay runs on the main dispatcher, and the scope's own context
                            // is back in force for runDebounced.
                            withContext(Dispatchers.Main) {
                                delay(debounceMillis)
                            }
                            runDebounced()
                        }
                    }
                }
            }
        }

        /**
         * A null threshold means 0, so any text passes; with threshold 3, "ab" dispatches nothing.
         */
        private fun hasMinLength() = wrapper.text.orEmpty().length >= (data.threshold ?: 0)

        private fun runDebounced() {
            // Checked again because the text may have changed during the delay.
            if (hasMinLength()) {
                data.onTextChanged?.dispatchBricks(flox)
            }
        }
    }
}

/**
 * The autocomplete brick's input (written from InputAutocompleteBrickViewBuilder, its caller): a
 * text field with the brick's suggestions listed under it, filtered by the typed text with the
 * brick's filtering mode; a tap on one puts its text in the field, stores its data in the brick's
 * hidden brick and runs its and the brick's selection events.
 */
internal class AndesAutocompleteTextFieldFloxWrapper @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AndesTextInputFloxWrapper(context, attributeSet, defStyleAttr) {

    private val textField = com.quanerex.android.jaltebex.textfield.AndesTextfield(context)
    private val suggestionsView = android.widget.LinearLayout(context).apply {
        orientation = android.widget.LinearLayout.VERTICAL
    }

    /**
     * Set only when the bound originalData is an InputAutoCompleteData; until then no suggestions
     * are shown.
     */
    private var data: InputAutoCompleteData? = null

    init {
        // Stacks the field above the suggestion list inside this frame.
        addView(android.widget.LinearLayout(context).apply {
            orientation = android.widget.LinearLayout.VERTICAL
            addView(textField)
            addView(suggestionsView)
        })
    }

    override var text: String?
        get() = textField.text
        set(value) {
            textField.text = value
        }

    override var textfieldState: AndesTextfieldState
        get() = textField.state
        set(value) {
            textField.state = value
        }

    override fun getState(): Parcelable = createState()

    override fun setTextWatcher(textWatcher: TextWatcher?) = textField.setTextWatcher(textWatcher)

    override fun setCounter(maxLength: Int) {
        textField.counter = maxLength
    }

    override fun setMaxLines(maxLines: Int) = textField.setMaxLines(maxLines)

    override fun setLabel(label: String?) {
        textField.label = label
    }

    override fun setPlaceholder(placeholder: String?) {
        textField.placeholder = placeholder
    }

    override fun setHelper(helper: String?) {
        textField.helper = helper
    }

    override fun setFocusChangeListener(listener: OnFocusChangeListener?) {
        textField.setTextComponentFocusChangedListener(listener)
    }

    override fun setSelection(start: Int) = textField.setSelection(start)

    override fun bind(flox: Flox, data: TextFieldAttributes, originalData: TextFieldAttributes) {
        // super.bind sets the value with listeners off and before data is stored here, so
        // suggestions are refreshed directly afterwards.
        super.bind(flox, data, originalData)
        (originalData as? InputAutoCompleteData)?.let { this.data = it }
        showSuggestions(flox)
    }

    override fun onValueChanged() {
        super.onValueChanged()
        // Refreshes the list for the typed text, using the Flox stored by the last bind.
        if (shouldPerformListeners) showSuggestions(null)
    }

    /**
     * Saved by showSuggestions, so typing can refresh the list without a Flox being passed in.
     */
    private var boundFlox: Flox? = null

    private fun showSuggestions(newFlox: Flox?) {
        // A null argument keeps the Flox from the previous call.
        newFlox?.let { boundFlox = it }
        val flox = boundFlox ?: return
        val data = data ?: return
        val typed = text.orEmpty()
        // Filtering is skipped when isAutomaticallyFiltered is false or nothing is typed; a null
        // flag still filters, with ContainsFilteringMode by default, matching on the title or else
        // the text.
        val suggestions = data.suggestions.orEmpty().let { all ->
            if (data.isAutomaticallyFiltered == false || typed.isEmpty()) {
                all
            } else {
                (data.automaticFilteringMode ?: ContainsFilteringMode())
                    .filter(all, typed) { it.title ?: it.text.orEmpty() }
            }
        }
        // The list is rebuilt from scratch on every call.
        suggestionsView.removeAllViews()
        // emptyText is shown only when something is typed and nothing matches, not when the field
        // is empty.
        if (suggestions.isEmpty() && typed.isNotEmpty()) {
            data.emptyText?.let { suggestionsView.addView(android.widget.TextView(context).apply { text = it }) }
        }
        suggestions.forEach { suggestion ->
            suggestionsView.addView(android.widget.TextView(context).apply {
                // Title falls back to text and null parts are dropped; for example title "Av. 9"
                // with description "Centro" shows two lines, "Av. 9" and "Centro".
                text = listOfNotNull(suggestion.title ?: suggestion.text, suggestion.description).joinToString("\n")
                setOnClickListener { select(flox, data, suggestion) }
            })
        }
    }

    private fun select(flox: Flox, data: InputAutoCompleteData, suggestion: InputAutoCompleteSuggestionData) {
        // Text is preferred over title here, the reverse of the label, and listeners are off, so
        // onTextChanged is not dispatched and onValueChanged does not refill the list cleared
        // below.
        shouldPerformListeners = false
        setTextAndSelectEnd(suggestion.text ?: suggestion.title.orEmpty())
        shouldPerformListeners = true
        suggestionsView.removeAllViews()
        // The hidden brick takes the suggestion's data only if it exists and its data is
        // HiddenBrickData; otherwise this step is skipped.
        data.hiddenBrick?.let { flox.getBrick(it) }?.let { hidden ->
            (hidden.data as? HiddenBrickData)?.let { hiddenData -> hiddenData.value = suggestion.data }
        }
        // The suggestion's own events run before the brick-wide selection events.
        suggestion.onSelected.dispatchBricks(flox)
        data.onSuggestionSelected?.dispatchBricks(flox)
    }
}
