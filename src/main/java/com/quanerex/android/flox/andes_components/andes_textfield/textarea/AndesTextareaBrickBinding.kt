/*
 * Copies one brick data snapshot onto an AndesTextarea and turns focus changes into events sent
 * through performEvent. The text is replaced only when the latest merge carried a value, so other
 * updates keep what the widget already holds. The private helpers check hasFocus to decide whether
 * a focus change counts as gained or lost.
 */
package com.quanerex.android.flox.andes_components.andes_textfield.textarea

import android.view.View
import com.quanerex.android.jaltebex.textfield.AndesTextarea
import com.quanerex.android.jaltebex.textfield.state.AndesTextfieldState
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.utils.Persistence

internal fun bindData(
    textarea: AndesTextarea,
    data: AndesTextareaBrickData,
    performEvent: (FloxEvent<*>) -> Unit
) {
    data.label.let { textarea.setLabel(it) }
    data.placeholder.let { textarea.setPlaceholder(it) }
    data.helper.let { textarea.setHelper(it) }
    // A missing counter is passed on as 0.
    data.counter.let { textarea.setCounter(it ?: 0) }
    // The state string is upper-cased and looked up by enum constant name, with IDLE used when it
    // is null; a name with no matching constant makes valueOf throw.
    data.state.let { textarea.setState(AndesTextfieldState.valueOf(
        it?.uppercase() ?: "IDLE"
    ))
    }

    if (data.valueDidChangeOnUpdate) {
        data.value.let { textarea.setText(it) }
    }

    data.maxLines.let { textarea.setMaxLines(it) }
    if (data.autofocus == true) {
        Persistence.applyAutofocus(textarea)
    }

    data.onFocus?.let { onFocusEvent ->
        textarea.setOnFocusChangeListener { view, hasFocus ->
            onFocusGained(
                performEvent = performEvent,
                onFocus = onFocusEvent,
                view = view,
                hasFocus = hasFocus)
        }
    }

    data.onBlur?.let { onBlurEvent ->
        val onFocusEvent = data.onFocus
        // A view holds one focus listener, so this overwrites the onFocus-only listener set above.
        // onFocusGained fires only when hasFocus is true and onFocusLost only when it is false, so
        // each change sends at most one event.
        textarea.setOnFocusChangeListener { view, hasFocus ->
            // This listener replaces the one above, so it also handles the focus event
            onFocusEvent?.let {
                onFocusGained(
                    performEvent = performEvent,
                    onFocus = it,
                    view = view,
                    hasFocus = hasFocus)
            }
            onFocusLost(
                performEvent = performEvent,
                onBlur = onBlurEvent,
                view = view,
                hasFocus = hasFocus)
        }
    }
}

private fun onFocusGained(performEvent: (FloxEvent<*>) -> Unit,
                          onFocus: FloxEvent<*>,
                          view: View,
                          hasFocus: Boolean) {
    if (hasFocus)
        performEvent.invoke(onFocus)
}

private fun onFocusLost(performEvent: (FloxEvent<*>) -> Unit,
                        onBlur: FloxEvent<*>,
                        view: View,
                        hasFocus: Boolean) {
    if (!hasFocus)
        performEvent.invoke(onBlur)
}
