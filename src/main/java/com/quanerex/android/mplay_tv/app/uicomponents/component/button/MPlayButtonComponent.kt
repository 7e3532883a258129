/*
 * Wraps an inflated ButtonTextBinding in a ConstraintLayout and configures its inner button from
 * an MPlayButtonAttrs. setAttributes stores the attrs, then applies text, type-based size and
 * background, gravity, icons, foreground, focus, click and highlight. After that, each setSelected
 * call swaps the background through updateColorForState and shows or clears an icon held back for
 * the selected state. The highlighted flag takes precedence over the unselected background. If
 * inflation yields no binding, every call that goes through binding does nothing.
 */
package com.quanerex.android.mplay_tv.app.uicomponents.component.button

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.content.mapping.iconNameToRes
import compat.ColorResolver
import app.ui.binding.ButtonTextBinding
import app.ui.button.MPlayButtonAttrs
import com.quanerex.android.mplay_tv.app.uicomponents.R

@SuppressLint("NewApi")
class MPlayButtonComponent(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private var binding: ButtonTextBinding? = null
    private var iconAlwaysVisible: Boolean = false
    /**
     * Right-side icon shown only while selected; set by setIcon when iconAlwaysVisible is false.
     */
    private var hiddenIcon: Drawable? = null
    /**
     * Stays null until setAttributes runs, and while null, updateColorForState returns without
     * changing anything.
     */
    private var attributes: MPlayButtonAttrs? = null

    /**
     * Read only when the unselected background is picked, so toggling it has no visible effect
     * until the next unselected update or a forced highlight.
     */
    private var highlighted: Boolean = false

    init {
        if (binding == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
            inflater?.run {
                binding = ButtonTextBinding.inflate(this, this@MPlayButtonComponent)
            }
        }
    }

    /**
     * Replaces all four compound drawables at once, so a left icon set earlier is cleared too;
     * with hiddenIcon null, even selected=true leaves the button with no drawables.
     */
    private fun setDrawableVisible(selected: Boolean) {
        binding?.button?.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            if (selected) hiddenIcon else null,
            null
        )
    }

    private fun setForegroundByAttrs(attrs: MPlayButtonAttrs) {
        val nameRes = attrs.foreground
        foreground = nameRes
    }

    /**
     * Only SELECTOR has a selected background; other types keep whatever background they already
     * had.
     */
    private fun setSelectedColorByType(type: MPlayButtonType) {
        when (type) {
            MPlayButtonType.SELECTOR -> {
                setBackgroundDrawableRes(R.drawable.mp_background_button_selector_selected)
            }
            else -> {}
        }
    }

    /**
     * LARGE and PRIMARY share one background and differ only in text size, 16 sp versus 12 sp;
     * NONE leaves both size and background as they are.
     */
    private fun setTypeProperties(attrs: MPlayButtonAttrs) {
        when (attrs.type) {
            MPlayButtonType.LARGE -> {
                binding?.button?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                setBackgroundDrawableRes(R.drawable.mp_background_button_large)
            }
            MPlayButtonType.SELECTOR -> {
                binding?.button?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                setBackgroundDrawableRes(R.drawable.mp_background_button_selector)
            }
            MPlayButtonType.PRIMARY -> {
                binding?.button?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                setBackgroundDrawableRes(R.drawable.mp_background_button_large)
            }
            MPlayButtonType.NONE -> Unit
        }
    }

    private fun setUnselectedColorByType(type: MPlayButtonType) {
        // Highlight wins for every type, not just SELECTOR, whenever the button becomes
        // unselected.
        if (highlighted) {
            setBackgroundDrawableRes(R.drawable.mp_background_button_selector_highlighted)
            return
        }
        when (type) {
            MPlayButtonType.SELECTOR -> {
                setBackgroundDrawableRes(R.drawable.mp_background_button_selector)
            }
            else -> {}
        }
    }

    fun updateColorForState(selected: Boolean) {
        val type = attributes?.type ?: return
        if (selected) {
            setSelectedColorByType(type)
            return
        }
        setUnselectedColorByType(type)
    }


    /**
     * Returns the binding, or null when inflation failed.
     */
    fun enableButton() = binding?.apply {
        setDrawableVisible(true)
        // The attrs' icons come back in place of any set meanwhile, such as the loading one.
        attributes?.let { setIconsFromAttrs(it) }
        button.isEnabled = true
        button.isClickable = true
        button.isFocusable = true
    }

    fun setBackgroundDrawableRes(@DrawableRes drawableRes: Int) = binding?.apply {
        button.background = ColorResolver.getDrawable(context, drawableRes)
    }


    fun setFocusFromAttrs(attrs: MPlayButtonAttrs) = binding?.apply {
        if (attrs.requestFocus) button.requestFocus()
    }

    fun setGravityFromAttrs(attrs: MPlayButtonAttrs) = binding?.apply {
        when (attrs.gravity) {
            MPlayGravityType.LEFT -> button.gravity = Gravity.START or Gravity.CENTER
            MPlayGravityType.CENTER -> button.gravity = Gravity.CENTER
        }
    }

    /**
     * Turning highlight on without force only sets the flag, so the highlighted background shows
     * up at the next unselected update.
     */
    fun setHighlight(highlight: Boolean = true, force: Boolean = false) {
        highlighted = highlight
        if (!highlight) {
            // Re-assigning the current value runs the overridden setSelected, which re-applies the
            // normal background now that the flag is false.
            isSelected = isSelected
        }
        if (highlight && force) {
            setBackgroundDrawableRes(R.drawable.mp_background_button_selector_highlighted)
        }
    }

    /**
     * Names that iconNameToRes cannot map are skipped. When both icons resolve, the left icon's
     * padding of 10 px is the one that remains.
     */
    fun setIconsFromAttrs(attrs: MPlayButtonAttrs) = binding?.apply {
        attrs.rightIcon?.let {
            it.iconNameToRes()?.let {
                setIcon(it, attrs.iconAlwaysVisible)
                button.compoundDrawablePadding = 16
            }
        }
        attrs.leftIcon?.let {
            it.iconNameToRes()?.let {
                val icon = ColorResolver.getDrawable(context, it)
                binding?.button?.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
                button.compoundDrawablePadding = 10
            }
        }
    }

    /**
     * Without onSelect, any listener set earlier stays on the button.
     */
    fun setClickFromAttrs(attrs: MPlayButtonAttrs) = binding?.apply {
        attrs.onSelect?.let { function ->
            button.setOnClickListener { function() }
        }
    }

    /**
     * Uses setIcon's default, so the chevron is shown at once rather than held for the selected
     * state.
     */
    fun applyDefaultIcon() = binding?.apply {
        setIcon(R.drawable.mp_ic_chevron_right_24)
    }

    fun setIcon(icon: Int, iconAlwaysVisible: Boolean = true) {
        val drawable = ColorResolver.getDrawable(context, icon)
        if (iconAlwaysVisible) {
            binding?.button?.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            // Animated icons start only on the always-visible path; a hidden one is shown later
            // without being started.
            if (drawable is AnimatedVectorDrawable) {
                drawable.start()
            }
        } else {
            // Kept aside and only shown while the button is selected
            hiddenIcon = drawable
        }
    }

    @SuppressLint("SetTextI18n")
    fun setTextFromAttrs(attrs: MPlayButtonAttrs) = binding?.apply {
        // A label resource id takes precedence over stringLabel.
        button.text = if(attrs.label != null)  context.resources.getString(attrs.label!!) else attrs.stringLabel
        // The secondary text view is removed from layout when its label is null or empty.
        if (!attrs.secondaryLabel.isNullOrEmpty()) {
            text.visibility = View.VISIBLE
            text.text =
                attrs.secondaryLabel
        } else text.visibility = View.GONE
    }

    /**
     * attributes is stored first because later selection updates read its type. setTypeProperties
     * sets the base background, which only a forced highlight replaces right away.
     */
    fun setAttributes(attrs: MPlayButtonAttrs) {
        attributes = attrs
        iconAlwaysVisible = attrs.iconAlwaysVisible
        setTextFromAttrs(attrs)
        setTypeProperties(attrs)
        setGravityFromAttrs(attrs)
        setIconsFromAttrs(attrs)
        setForegroundByAttrs(attrs)
        setFocusFromAttrs(attrs)
        setClickFromAttrs(attrs)
        if (attrs.isHighlighted) {
            setHighlight(true)
        }
        if (attrs.forceHighlight) {
            setHighlight(true, true)
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // Buttons with no held-back icon keep their compound drawables through selection changes.
        if (hiddenIcon != null) {
            setDrawableVisible(selected)
        }
        updateColorForState(selected)
    }

    companion object

}
