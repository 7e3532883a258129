/*
 * A radio button that is built from an Option, tinted by a State, and can show an icon on each of
 * its four sides. create copies the option into the view and calls setIcons. setIcons starts one
 * icon load per side through loadIcon. Each finished load calls setDrawables for its own side,
 * which fills in the other sides from the kept weak references before applying all four.
 */
package com.quanerex.android.addresses.core.presentation.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.util.AttributeSet
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.RadioGroup
import androidx.annotation.ColorRes
import app.brivilix.CrashReporter
import androidx.appcompat.widget.AppCompatRadioButton
import compat.ColorResolver
import com.quanerex.android.addresses.core.framework.flox.bricks.data.IconBrickData
import com.quanerex.android.addresses.core.presentation.widgets.extensions.getOrGenerateId
import com.quanerex.android.commons.brivilix.TrackableException
import java.lang.ref.WeakReference
import com.quanerex.android.addresses.core.R
import androidx.appcompat.R as ThemeR
import viewcompat.ButtonTint

class AddressesRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = ThemeR.attr.radioButtonStyle
) : AppCompatRadioButton(context, attrs, defStyle) {

    companion object {
        /**
         * The key is kept only as the tag, and the text also serves as the content description.
         */
        fun create(context: Context, option: Option): AddressesRadioButton {
            val radioButton = AddressesRadioButton(context)
            radioButton.id = radioButton.getOrGenerateId()
            radioButton.tag = option.key
            radioButton.text = option.text
            radioButton.contentDescription = option.text
            radioButton.setIcons(
                leftIcon = option.iconLeft,
                topIcon = option.iconTop,
                rightIcon = option.iconRight,
                bottomIcon = option.iconBottom
            )
            return radioButton
        }
    }

    // Icons load independently, so the others are kept to be reapplied with each new one.
    private var leftIcon: WeakReference<Drawable?>? = null
    private var topIcon: WeakReference<Drawable?>? = null
    private var bottomIcon: WeakReference<Drawable?>? = null
    private var rightIcon: WeakReference<Drawable?>? = null

    enum class State(@ColorRes internal val color: Int) {
        NORMAL(R.color.radio_button_normal),
        ERROR(R.color.theme_error),
        DISABLED(R.color.theme_tertiary)
    }

    /**
     * Setting the state reapplies the button tint from its color resource. setEnabled switches it
     * between NORMAL and DISABLED.
     */
    var state = State.NORMAL
        set(value: State) {
            field = value
            ButtonTint.setTintList(this, ColorResolver.resolveColor(context, value.color))
        }

    init {
        // One dimension serves as both the start padding and the gap between the text and the
        // compound icons.
        val compoundDrawablePadding =
            resources.getDimensionPixelSize(R.dimen.addresses_radio_button_padding)
        setPadding(
            compoundDrawablePadding,
            paddingTop,
            paddingRight,
            paddingBottom
        )
        setCompoundDrawablePadding(compoundDrawablePadding)
        setButtonDrawable(R.drawable.addresses_radio_button_states)
        // Both margins come from one dimension. These params are the ones used when the button is
        // added to a parent without params of its own.
        layoutParams = RadioGroup.LayoutParams(
            WRAP_CONTENT,
            WRAP_CONTENT
        ).apply {
            topMargin = resources.getDimensionPixelSize(R.dimen.addresses_bricks_radio_button_margin)
            bottomMargin = topMargin
        }
        setTextColor(ColorResolver.resolveColor(context, R.color.radio_button_text))
    }

    /**
     * The defaults read the current weak references, so a call that names one side keeps the
     * others. For example, after the left icon is set, setDrawables(topIcon = t) shows the left
     * icon together with t. A side whose drawable has been collected comes back as null.
     */
    fun setDrawables(
        leftIcon: Drawable? = this.leftIcon?.get(),
        topIcon: Drawable? = this.topIcon?.get(),
        rightIcon: Drawable? = this.rightIcon?.get(),
        bottomIcon: Drawable? = this.bottomIcon?.get()
    ) {
        this.leftIcon = leftIcon?.let { WeakReference(it) }
        this.topIcon = topIcon?.let { WeakReference(it) }
        this.rightIcon = rightIcon?.let { WeakReference(it) }
        this.bottomIcon = bottomIcon?.let { WeakReference(it) }
        setCompoundDrawables(leftIcon, topIcon, rightIcon, bottomIcon)
    }

    /**
     * Returns without loading when the data, its name or its type is null. setCompoundDrawables
     * draws using the drawable's bounds, so each icon is given a square of the inline-button icon
     * size before onRender receives it.
     */
    fun loadIcon(iconData: IconBrickData?, onRender: (Drawable) -> Unit) {
        val name = iconData?.name ?: return
        iconData.type?.loadInto(name, this) { drawable ->
            val size = context.resources.getDimensionPixelSize(R.dimen.addresses_bricks_barcode_picker_inline_button_icon_size)
            drawable.setBounds(0, 0, size, size)
            onRender.invoke(drawable)
        }
    }

    fun setIcons(
        leftIcon: IconBrickData? = null,
        topIcon: IconBrickData? = null,
        rightIcon: IconBrickData? = null,
        bottomIcon: IconBrickData? = null
    ) {
        // Sides with null data are skipped and keep what they already show, and the loads may
        // finish in any order.
        loadIcon(leftIcon) { setDrawables(leftIcon = it) }
        loadIcon(topIcon) { setDrawables(topIcon = it) }
        loadIcon(rightIcon) { setDrawables(rightIcon = it) }
        loadIcon(bottomIcon) { setDrawables(bottomIcon = it) }
    }

    /**
     * A ClassCastException is reported with its message and the offered state, then swallowed so
     * the button keeps its current state.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        try {
            super.onRestoreInstanceState(state)
        } catch (exception: ClassCastException) {
            CrashReporter.recordException(
                TrackableException(
                    "Unable to restore instance of AddressesRadioButton: ClassCastException${exception.message}State:$state",
                    exception
                )
            )
        }
    }

    /**
     * Describes one choice. Any icon left null is never loaded.
     */
    data class Option(
        val key: String,
        val text: String,
        val iconLeft: IconBrickData?,
        val iconTop: IconBrickData?,
        val iconRight: IconBrickData?,
        val iconBottom: IconBrickData?
    )

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        state = if (enabled) State.NORMAL else State.DISABLED
    }
}
