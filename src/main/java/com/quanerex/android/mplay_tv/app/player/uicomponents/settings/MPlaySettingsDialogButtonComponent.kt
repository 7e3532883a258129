package com.quanerex.android.mplay_tv.app.player.uicomponents.settings

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import compat.ColorResolver
import app.resources.ColorIds
import app.resources.DrawableIds
import app.ui.binding.SingleButtonBinding
import playersettings.SettingsDialogButton

class MPlaySettingsDialogButtonComponent(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    // ---------------------------------------------------------------------------
    // State
    // ---------------------------------------------------------------------------
    private var binding: SingleButtonBinding? = null
    private var selected: Boolean = false

    // ---------------------------------------------------------------------------
    // Initialisation
    // ---------------------------------------------------------------------------

    init {
        setupBinding()
    }

    // ---------------------------------------------------------------------------
    // Binding lifecycle
    // ---------------------------------------------------------------------------

    /**
     * Inflates the layout into [binding] only if it has not been created yet.
     */
    private fun setupBinding() {
        // Guards against inflating twice; if no LayoutInflater is available binding stays null and
        // every later binding?. call silently does nothing.
        if (binding != null) return
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        inflater?.let { binding = SingleButtonBinding.inflate(it, this) }
    }

    // ---------------------------------------------------------------------------
    // Focus state logic
    // ---------------------------------------------------------------------------

    /**
     * Applies either the focused or unfocused UI state based on [hasFocus].
     */
    private fun applyFocusState(hasFocus: Boolean) {
        if (hasFocus) {
            setBackgroundDrawable(DrawableIds.settingsButtonFocusedBackground)
            binding?.actionButton?.setTypeface(null, Typeface.BOLD)
            setupButtonText(ColorIds.focusedTextColor)
        } else {
            applyUnfocusedState()
            setupButtonText(ColorIds.defaultTextColor)
        }
    }

    /**
     * Applies the resting (non-focused) background depending on whether this
     * button represents the currently selected option.
     */
    private fun applyUnfocusedState() {
        val backgroundResId = if (selected) {
            DrawableIds.settingsButtonSelectedBackground
        } else {
            DrawableIds.settingsButtonDefaultBackground
        }
        setBackgroundDrawable(backgroundResId)
        binding?.actionButton?.setTypeface(null, Typeface.NORMAL)
    }

    /**
     * Applies the given [colorRes] to both the button label text and the right
     * drawable.
     */
    private fun setupButtonText(@ColorRes colorRes: Int) {
        binding?.actionButton?.setTextColor(context.getColor(colorRes))

        // Index 2 of compoundDrawables is the end (right) drawable; when updateArrowIcon cleared
        // it with id 0 the slot is null and only the text colour changes.
        binding?.actionButton?.compoundDrawables?.getOrNull(2)?.let { drawable ->
            drawable.setTint(context.getColor(colorRes))
        }
    }

    // ---------------------------------------------------------------------------
    // UI updates
    // ---------------------------------------------------------------------------

    /**
     * Shows the right-side icon only when this button is selected.
     * Returns the updated [binding] to allow method chaining.
     */
    private fun updateArrowIcon() = binding?.apply {
        // An id of 0 removes the end drawable, so unselected buttons show no icon and
        // setupButtonText then finds nothing to tint.
        val drawableResId = if (selected) DrawableIds.settingsButtonSelectedIcon else 0
        actionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableResId, 0)
    }

    /**
     * Sets the text displayed on the action button.
     * Returns the updated [binding] to allow method chaining.
     */
    private fun bindText(attrs: SettingsDialogButton) = binding?.apply {
        if (attrs.label != null) {
            // label holds a string resource id; toInt() throws if the value is not numeric, and a
            // non-null label always wins over stringLabel.
            actionButton.text = context.resources.getString(attrs.label!!.toInt())
        } else {
            actionButton.text = attrs.stringLabel
        }
    }

    private fun setBackgroundDrawable(@DrawableRes drawableRes: Int) =
        binding?.apply {
            actionButton.background = ColorResolver.getDrawable(context, drawableRes)
        }

    private fun applyGradientBackground() {
        binding?.actionButton?.background = GradientDrawable()
    }

    /**
     * Registers a focus-change listener that triggers [applyFocusState] on every
     * focus transition.
     */
    private fun attachFocusListener() {
        setOnFocusChangeListener { _, hasFocus -> applyFocusState(hasFocus) }
    }

    // ---------------------------------------------------------------------------
    // Public API
    // ---------------------------------------------------------------------------

    /**
     * Populates the component with the data described by [attrs]:
     * - [SettingsDialogButton.label]      → button text
     * - [SettingsDialogButton.isSelected] → selected highlight state
     */
    fun setAttributes(attrs: SettingsDialogButton) {
        // A null isSelected counts as not selected; the flag must be set before updateArrowIcon
        // and applyFocusState, which both read it.
        selected = attrs.isSelected ?: false

        updateArrowIcon()
        bindText(attrs)

        // Replaces any earlier background so the following focus-state call always starts from a
        // fresh drawable before picking the focused, selected or default one.
        applyGradientBackground()
        // Applies the state for the current focus right away, since the listener attached next
        // only fires on later focus transitions.
        applyFocusState(hasFocus())
        // Calling setAttributes again replaces the listener rather than adding a second one,
        // because a view holds a single focus-change listener.
        attachFocusListener()
    }
}
