/*
 * Renders a small labeled pill inside a ConstraintLayout: it inflates an image-and-text layout
 * into itself and then styles it from an AttrsPillComponent. setAttributes writes the label text
 * and then picks a style from the pill type. setType first resets the text color and hides the
 * icon, then each branch tints a shared background drawable and may set a text color or show an
 * icon. Every method works through the nullable binding, so if inflation did not happen each call
 * does nothing.
 */
package com.quanerex.android.mplay_tv.app.uicomponents.component.pill

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import app.ui.binding.ImageTextBinding
import app.pill.model.AttrsPillComponent
import app.resources.ColorIds as ThemeColorIds
import app.resources.ColorIds
import app.resources.DrawableIds

class PillComponent
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    // Stays null only when the inflater service is not a LayoutInflater; every method uses safe
    // calls, so they then do nothing.
    var binding: ImageTextBinding? = null

    init {
        if (binding == null) {
            binding = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater)
                ?.let {
                    // Attaching to root adds the inflated views straight into this layout, so no
                    // extra addView is needed.
                    ImageTextBinding.inflate(it, this, true)
                }
        }
    }

    fun setAttributes(attrs: AttrsPillComponent) {
        setPillText(attrs)
        // Text is written before the type because the type only changes colors, background and
        // icon, never the label content.
        setType(attrs)
    }

    fun setPillText(attrs: AttrsPillComponent) = binding?.apply {
        label.text = attrs.text
    }

    private fun setType(attrs: AttrsPillComponent) {
        // Style is reset before each type is applied so a reused view never keeps a previous
        // pill's text color or icon.
        resetToDefault()
        // All six branches set a background, so the reset above only needs to restore the text
        // color and icon; TOP, LOYALTY and NEW_WHITE keep that default text color and hidden icon.
        when (attrs.type) {
            PillType.TOP ->
                tintBackground(ColorIds.pillTopBackground)
            PillType.LOYALTY ->
                tintBackground(ColorIds.pillLoyaltyBackground)
            PillType.NEW_WHITE ->
                tintBackground(ColorIds.pillNewWhite)
            PillType.NEW_BLACK ->
                applyNewBlackStyle()
            PillType.MELI_PLUS ->
                applyPlusStyle()
            PillType.RESTRICTED -> applyRestrictedStyle()
        }
    }

    // Called on its own, this restores only the text color and icon visibility, not the
    // background.
    fun resetToDefault() = binding?.apply {

        context.resources?.getColor(
            ThemeColorIds.pillDefaultText,
            null
        )?.let { label.setTextColor(it) }

        icon.isVisible = false
    }

    fun applyPlusStyle() = binding?.apply {
        setRightIcon(DrawableIds.plusIcon)
        tintBackground(ColorIds.plusBackground)
        context.resources?.getColor(
            ColorIds.plusText,
            null
        )?.let { label.setTextColor(it) }
    }

    fun applyNewBlackStyle() = binding?.apply {

        // Inverts the colors: the default text color becomes the background and the pillNewWhite
        // color becomes the text.
        tintBackground(ThemeColorIds.pillDefaultText)

        context.resources?.getColor(
            ColorIds.pillNewWhite,
            null
        )?.let { label.setTextColor(it) }
    }

    fun applyRestrictedStyle() {
        binding?.run {
            setLeftIcon(DrawableIds.restrictedIcon)
            tintBackground(ColorIds.pillTopBackground)

            context.resources?.getColor(
                ColorIds.restrictedText,
                null
            )?.let { label.setTextColor(it) }
        }
    }

    fun tintBackground(@ColorRes backgroundColor: Int) = binding?.apply {

        val color = context.resources.getColor(backgroundColor, null)
        var drawable = AppCompatResources.getDrawable(
            context,
            DrawableIds.pillBackground
        )
        drawable?.let {
            // Drawables loaded from the same resource share state, so mutating the wrapped copy
            // keeps this tint from recoloring other pills using the same background.
            val wrapDrawable = DrawableCompat.wrap(it).mutate()
            DrawableCompat.setTint(wrapDrawable, color)
            textContainer.background = wrapDrawable
        }
    }

    // Shows the drawable in the single icon view and makes it visible, which undoes the reset's
    // hiding.
    fun setLeftIcon(@DrawableRes drawableId: Int) = binding?.apply {
        val drawable =
            AppCompatResources.getDrawable(context, drawableId)

        // Asigna el drawable al ImageView
        icon.setImageDrawable(drawable)
        icon.isVisible = true
    }

    // Uses the same icon view as setLeftIcon, so the name does not change where the icon appears;
    // whichever call runs last wins.
    fun setRightIcon(@DrawableRes drawableId: Int) = binding?.apply {
        val drawable =
            AppCompatResources.getDrawable(context, drawableId)

        icon.setImageDrawable(drawable)
        icon.isVisible = true
    }
}
