/*
 * Wraps a RadioGroup in an inflated layout with a label, error text and icon, and helper text. It
 * maps each generated button id to its option, so the checked button reads back as a key string.
 * setOptions builds the buttons and that map. Selection changes travel from the group's listener
 * through notifyChecked to the onCheckedChange callbacks, and code-driven changes lower the
 * checkListenerEnabled flag to stay silent. onStart and onStop attach and detach the listener.
 */
package com.quanerex.android.addresses.core.presentation.widgets

import addresses.AddressesRadioGroupSavedState
import andes.color.AndesColor
import andes.drawable.DrawableCache
import app.ui.extensions.setTextOrHide
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import com.quanerex.android.addresses.core.presentation.widgets.extensions.getOrGenerateId
import com.quanerex.android.jaltebex.utils.d
import addresses.constraints2.Constraints
import resources.FontLoader
import com.quanerex.android.addresses.core.R
import compat.ColorResolver

internal class AddressesRadioGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
), StatefulView, FormInputView, AddressesLifecycleObserver {

    // --------------------
    // CONSTRAINTS AND CONFIG
    // --------------------

    override var errorMessages: Map<String, String>? = null
    override var constraints: Constraints? = null
    override var isLoading: Boolean = false

    // --------------------
    // PUBLIC PROPS AND VIEWS
    // --------------------

    var label: String?
        get() = labelView?.text?.toString()
        set(value) {
            labelView?.setTextOrHide(value)
        }

    /**
     * The text is set first because updateVisibilities and updateLabelColor read it back through
     * this getter. Every current button then gets ERROR for a non-empty message and NORMAL for
     * null or empty.
     */
    override var error: String?
        get() = errorView?.text?.toString()
        set(value) {
            errorView?.text = value
            updateVisibilities()
            updateLabelColor()
            radioButtons.forEach {
                it.state = if (value.isNullOrEmpty()) {
                    AddressesRadioButton.State.NORMAL
                } else {
                    AddressesRadioButton.State.ERROR
                }
            }
        }

    var helper: String?
        get() = helperView?.text?.toString()
        set(value) {
            helperView?.text = value
            updateVisibilities()
        }

    /**
     * With nothing checked, RadioGroup reports -1, which has no entry in optionsById, so the value
     * is null.
     */
    override val value: String?
        get() = optionsById[radioGroup.checkedRadioButtonId]?.key

    override fun getState(): AddressesRadioGroupSavedState = AddressesRadioGroupSavedState(value)

    /**
     * A saved state of any other type makes the cast throw ClassCastException.
     */
    override fun restoreState(savedState: Parcelable) = applyState(savedState as AddressesRadioGroupSavedState)

    // --------------------
    // CALLBACKS
    // --------------------

    var onCheckedChange =
        listOf<(String?) -> Unit>()

    // --------------------
    // PRIVATE METHODS AND PROPS
    // --------------------

    private var optionsById: Map<Int, AddressesRadioButton.Option> = emptyMap()

    /**
     * While false, notifyChecked returns early, so selection changes made in code reach no
     * callback.
     */
    private var checkListenerEnabled = true

    /**
     * Recomputed from the group's children on each access, skipping any child that is not an
     * AddressesRadioButton.
     */
    private val radioButtons: Sequence<AddressesRadioButton>
        get() = radioGroup.children.filterIsInstance<AddressesRadioButton>()

    private var labelView: TextView? = null
    private var errorView: TextView? = null
    private var iconView: ImageView? = null
    private var helperView: TextView? = null

    private val radioGroup: RadioGroup

    init {
        id = getOrGenerateId()
        View.inflate(context, R.layout.addresses_radio_group_view, this)

        labelView = findViewById(R.id.addresses_radio_group_label)
        errorView = findViewById<TextView>(R.id.addresses_radio_group_error).apply {
            val ttf = FontLoader.loadFont(context, R.font.addresses_error_font)
            typeface = ttf
        }
        helperView = findViewById(R.id.addresses_radio_group_helper)
        radioGroup = findViewById(R.id.addresses_radio_group)
        // The icon bitmap comes from a DrawableCache by name. The result of d, given the warning
        // and error colors and the icon size dimension, becomes the image.
        iconView = findViewById<ImageView>(R.id.addresses_radio_group_error_icon).apply {

            val cache = DrawableCache(context)
            val filename = "andes_ui_feedback_warning_16"

            val drawable = cache.getDrawableByName(
                filename
            ) as BitmapDrawable
            setImageDrawable(
                drawable.d(
                    context,
                    AndesColor(R.color.addresses_warning_icon_color), ColorResolver.getColor(
                        context, R.color.addresses_error_color
                    ),
                    context.resources.getDimension(R.dimen.addresses_error_icon_size).toInt()
                )
            )
        }

        onStart()
    }

    private fun notifyChecked(resourceId: Int) {
        if (!checkListenerEnabled) return
        // A user selection clears the current error before callbacks run. Each callback gets the
        // key for resourceId, or null for -1 or an unknown id.
        clearError()
        onCheckedChange.forEach {
            val value = optionsById[resourceId]?.key
            it.invoke(value)
        }
    }

    fun selectByValue(value: String?) {
        // The first option whose key equals value is checked, which reaches callbacks only while
        // the flag is true. If none matches, the selection is cleared silently.
        optionsById.toList().find { it.second.key == value }?.first?.let {
            radioGroup.check(it)
        } ?: clearSelectionSilently()
    }

    private fun clearSelectionSilently() {
        // Resetting the flag right after works because RadioGroup calls its listener synchronously
        // inside clearCheck.
        checkListenerEnabled = false
        radioGroup.clearCheck()
        checkListenerEnabled = true
    }

    fun applyState(state: AddressesRadioGroupSavedState) {
        checkListenerEnabled = false
        // A null checked value leaves the current selection as it is.
        state.checked?.let(::selectByValue)
        checkListenerEnabled = true
    }

    /**
     * The side views are detached and their references nulled, so later label, error and helper
     * writes do nothing. The group's top margin is zeroed, its other margins are kept, and
     * reassigning layoutParams applies the change.
     */
    fun removeDecorations() {
        removeView(labelView)
        removeView(errorView)
        removeView(iconView)
        removeView(helperView)

        labelView = null
        errorView = null
        iconView = null
        helperView = null

        setPadding(0, 0, 0, 0)

        (radioGroup.layoutParams as ViewGroup.MarginLayoutParams).let {
            radioGroup.layoutParams = it.apply {
                setMargins(leftMargin, 0, rightMargin, bottomMargin)
            }
        }

        radioGroup.setPadding(0, 0, 0, 0)
    }

    private fun updateVisibilities() {
        // INVISIBLE keeps the space reserved. The helper shows only with no error and a non-blank
        // helper, so an error always hides it.
        errorView?.visibility = if (error.isNullOrBlank()) INVISIBLE else VISIBLE
        iconView?.visibility = if (error.isNullOrBlank()) INVISIBLE else VISIBLE
        helperView?.visibility = if (error.isNullOrBlank() && !helper.isNullOrBlank()) {
            VISIBLE
        } else {
            INVISIBLE
        }
    }

    private fun updateLabelColor() {
        val color = if (error.isNullOrBlank()) R.color.addresses_label_color else R.color.addresses_error_color
        labelView?.setTextColor(ColorResolver.getColor(context, color))
    }

    // --------------------
    // OVERRIDES AND LIFECYCLE OBSERVER
    // --------------------

    override fun onStart() {
        radioGroup.setOnCheckedChangeListener { _, resourceId -> notifyChecked(resourceId) }
    }

    override fun onStop() {
        radioGroup.setOnCheckedChangeListener(null)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Only buttons present now are updated, so this must follow setOptions to reach newly
        // built buttons.
        radioButtons.forEach {
            it.isEnabled = enabled
        }
        // The label follows the same enabled value as the radio buttons.
        labelView?.isEnabled = enabled
    }

    fun setOptions(options: List<AddressesRadioButton.Option>) {
        // Every button is replaced and the map is rebuilt from each new button's id, so the
        // previous selection is lost. If two buttons share an id, toMap keeps the later option.
        radioGroup.removeAllViews()
        optionsById = options.map {
            AddressesRadioButton.create(context, it).apply {
                radioGroup.addView(this)
            }.id to it
        }.toMap()
    }
}
