/*
 * Extension functions that push brick data into the code-entry view and wire its listeners to Flox
 * events. bindData copies the label, helper, state and keyboard setting on every call, but it
 * writes the text only when a value update is flagged, then clears the flag. The two listener
 * functions fire the given event through performEvent.
 */
package com.quanerex.android.flox.andes_components.andes_textfield.code

import codeview.AndesTextfieldCodeView
import com.quanerex.android.jaltebex.textfield.state.AndesTextfieldCodeState
import com.quanerex.android.flox.engine.flox_models.FloxEvent

fun AndesTextfieldCodeView.bindData(
    data: AndesTextfieldCodeBrickData,
    performEvent: (FloxEvent<*>) -> Unit
) {
    setLabel(data.label)
    setHelper(data.helper)
    setState(toState(data.state))
    // The keyboard is shown by default when showKeyboard is null.
    setShowKeyboard(data.showKeyboard ?: true)

    // Writing text only when flagged keeps a rebind that brings no new value from overwriting what
    // the user has typed.
    if (data.valueDidChangeOnUpdate) {
        setText(data.value)
        data.valueDidChangeOnUpdate = false
    }
}

/**
 * Null or unrecognised state strings map to IDLE, because fromString failures are caught.
 */
fun toState(state: String?): AndesTextfieldCodeState =
    state?.let { runCatching { AndesTextfieldCodeState.fromString(it) }.getOrNull() } ?: AndesTextfieldCodeState.IDLE

fun AndesTextfieldCodeView.bindOnComplete(
    event: FloxEvent<*>?,
    performEvent: (FloxEvent<*>) -> Unit
) =
    run {
        setOnCompleteListener(object : AndesTextfieldCodeView.OnCompleteListener {
            override fun onComplete(isComplete: Boolean) {
                // The event fires only when the view reports completion; a false report or a null
                // event does nothing.
                if (isComplete) {
                    event?.run { performEvent(this) }
                }
            }
        })
    }

fun AndesTextfieldCodeView.bindOnChange(
    event: FloxEvent<*>?,
    performEvent: (FloxEvent<*>) -> Unit,
    updateBrickValue: (String?) -> Unit
) =
    run {
        setOnTextChangeListener(object : AndesTextfieldCodeView.OnTextChangeListener {
            // Every text change fires the change event if one is set, then passes the text to
            // updateBrickValue even when no event is set.
            override fun onChange(text: String) {
                event?.run { performEvent(this) }
                updateBrickValue(text)
            }
        })
    }
