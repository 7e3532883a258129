/*
 * Adapts an AndesTextarea to the AndesTextInputFloxWrapper contract. The init block adds one
 * textarea as a child, and the overridden text and state properties and most setters then forward
 * straight to it, while setSelection does nothing.
 */
package com.quanerex.android.addresses.core.presentation.widgets

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import com.quanerex.android.jaltebex.textfield.AndesTextarea
import com.quanerex.android.jaltebex.textfield.state.AndesTextfieldState

internal class AndesTextAreaFloxWrapper @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0
): AndesTextInputFloxWrapper(context, set, defStyleAttr) {

    /**
     * Resolved on first use by taking child 0, so it depends on the textarea added in init being
     * the first child by then; any other view in that slot makes the cast throw.
     */
    private val textArea by lazy { getChildAt(0) as AndesTextarea }

    init {
        addView(AndesTextarea(context))
    }

    override var text: String?
        get() = textArea.text
        set(value) { textArea.text = value }

    /**
     * Reads and writes go straight to the textarea's state, so this wrapper keeps no copy of its
     * own.
     */
    override var textfieldState: AndesTextfieldState
        get() = textArea.state
        set(value) { textArea.state =  value }

    override fun getState() = createState()

    override fun setCounter(count: Int) {
        textArea.setCounter(count)
    }

    override fun setFocusChangeListener(listener: View.OnFocusChangeListener?) {
        textArea.setOnFocusChangeListener(listener)
    }

    override fun setHelper(helper: String?) {
        textArea.setHelper(helper)
    }

    override fun setLabel(label: String?) {
        textArea.setLabel(label)
    }

    override fun setMaxLines(maxLines: Int) {
        textArea.setMaxLines(maxLines)
    }

    override fun setPlaceholder(placeholder: String?) {
        textArea.setPlaceholder(placeholder)
    }

    override fun setSelection(position: Int) {
        // not supported
    }

    override fun setTextWatcher(watcher: TextWatcher?) {
        textArea.setTextWatcher(watcher)
    }
}
