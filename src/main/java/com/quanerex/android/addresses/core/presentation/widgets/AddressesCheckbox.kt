/*
 * A checkbox form input that reports user toggles through two lambdas instead of a public
 * listener, tints its button by State, and saves only its checked flag. A single internal
 * listener, attached in init through onStart and removable with onStop, sends every change to
 * notifyCheckedChanged. That method calls clearError and then picks the lambda. The error text and
 * the enabled flag both set the tint, and the one assigned last decides it.
 */
package com.quanerex.android.addresses.core.presentation.widgets

import addresses.AddressesCheckboxSavedState
import addresses.constraints2.Constraints
import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.annotation.ColorRes
import app.brivilix.CrashReporter
import app.ui.actionbar.CompoundChip
import compat.ColorResolver
import com.quanerex.android.addresses.core.core.exceptions.InvalidMethodException
import com.quanerex.android.addresses.core.presentation.widgets.extensions.getOrGenerateId
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.addresses.core.R
import androidx.appcompat.R as ThemeR
import viewcompat.ButtonTint
import androidx.core.widget.TextViewCompat

class AddressesCheckbox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = ThemeR.attr.checkboxStyle
) : CompoundChip(context, attrs, defStyle),
    StatefulView,
    FormInputView,
    AddressesLifecycleObserver {

    var onChecked: (() -> Unit)? = null

    var onUnchecked: (() -> Unit)? = null

    /**
     * A null appearance falls back to the DEFAULT style, so the null assigned in init applies the
     * default text appearance.
     */
    var appearance: AddressesTextView.TextAppearance? = null
        set(value) {
            field = value
            TextViewCompat.setTextAppearance(this, value?.style ?: AddressesTextView.TextAppearance.DEFAULT.style)
        }

    override var errorMessages: Map<String, String>? = null

    override var constraints: Constraints? = null

    override var isLoading = false

    /**
     * Any non-empty message tints the button as ERROR. Null or an empty string returns it to
     * NORMAL.
     */
    override var error: String? = null
        set(value) {
            field = value
            state = if (value.isNullOrEmpty().not()) State.ERROR else State.NORMAL
        }

    // Suppresses the checked callbacks while a saved state is being restored.
    private var listenerEnabled = true

    /**
     * Each assignment reapplies the button tint from the state's color resource, so the field and
     * the visible tint stay in step.
     */
    private var state = State.NORMAL
        set(value: State) {
            field = value
            ButtonTint.setTintList(this, ColorResolver.resolveColor(context, value.color))
        }

    override val value: Boolean
        get() = isChecked

    init {
        id = getOrGenerateId()
        setPadding(
            resources.getDimensionPixelSize(R.dimen.addresses_checkbox_min_padding),
            paddingTop,
            paddingRight,
            paddingBottom
        )
        background = null
        setButtonDrawable(R.drawable.addresses_checkbox_states)
        state = State.NORMAL
        appearance = null
        // Attaches the internal change listener at construction, so the callbacks work even if
        // observeLifecycle is never called.
        onStart()
    }

    override fun getState(): AddressesCheckboxSavedState {
        return AddressesCheckboxSavedState(isChecked)
    }

    /**
     * The cast throws ClassCastException for any other Parcelable. Setting isChecked fires the
     * internal listener, so the flag is turned off around it to keep clearError and the lambdas
     * from running.
     */
    override fun restoreState(savedState: Parcelable) {
        val state = savedState as AddressesCheckboxSavedState
        listenerEnabled = false
        isChecked = state.checked
        listenerEnabled = true
    }

    /**
     * A ClassCastException from the superclass is reported and then swallowed, so the view keeps
     * its current state.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        try {
            super.onRestoreInstanceState(state)
        } catch (exception: ClassCastException) {
            CrashReporter.recordException(
                TrackableException("Unable to restore instance of AddressesRadioButton", exception)
            )
        }
    }

    /**
     * Enabling always sets NORMAL, which replaces an error tint set earlier until error is
     * assigned again.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        state = if (enabled) State.NORMAL else State.DISABLED
    }

    /**
     * Callers must use onChecked or onUnchecked, because only onStart and onStop set the real
     * listener, through super.
     */
    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        throw InvalidMethodException("setOnCheckedChangeListener", "onChecked/onUnchecked")
    }

    override fun onStart() {
        super.setOnCheckedChangeListener(
            CompoundButton.OnCheckedChangeListener { _, isChecked -> notifyCheckedChanged(isChecked) }
        )
    }

    override fun onStop() {
        super.setOnCheckedChangeListener(null)
    }

    private fun notifyCheckedChanged(checked: Boolean) {
        if (listenerEnabled.not()) return
        clearError()
        if (checked) {
            onChecked?.let { onChecked -> onChecked.invoke() }
        } else {
            onUnchecked?.let { onUnchecked -> onUnchecked.invoke() }
        }
    }

    enum class State(@ColorRes val color: Int) {
        NORMAL(R.color.theme_black),
        ERROR(R.color.theme_error),
        DISABLED(R.color.theme_tertiary)
    }
}
