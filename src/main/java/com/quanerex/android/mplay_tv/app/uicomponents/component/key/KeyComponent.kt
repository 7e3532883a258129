/*
 * A focusable MaterialCardView key that inflates CardBinding into itself and sends clicks and
 * focus changes on its inner actionButton to callbacks. bindAttributes applies the label and an
 * inset icon, falls back from value to label, then attaches the listeners. The click listener is
 * kept in a field so it can be cleared on detach and attached again on attach. Selection draws a
 * stroke, and focus requests go to actionButton.
 */
package com.quanerex.android.mplay_tv.app.uicomponents.component.key

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.InsetDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import app.attrs.AttrsKeyComponent
import app.callback.BinaryFunction
import app.callback.UnaryFunction
import compat.ColorResolver
import app.ui.binding.CardBinding
import galteren.DimensionConverter
import com.google.android.material.card.MaterialCardView

@SuppressLint("NewApi")
class KeyComponent @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MaterialCardView(context, attrs) {

    private var binding: CardBinding? = null

    /**
     * Kept so onAttachedToWindow can restore the listener that onDetachedFromWindow removed.
     */
    private var clickListener: View.OnClickListener? = null

    init {
        if (binding == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
            inflater?.run {
                binding = CardBinding.inflate(this, this@KeyComponent, true)
            }
        }
        isFocusable = true
        isFocusableInTouchMode = true
    }

    private fun setDefaults(attrs: AttrsKeyComponent) {
        // Changes the caller's attrs object. A key with only a label gets that label as the value
        // passed to the click callback.
        if (attrs.value == null) attrs.value = attrs.label
    }

    fun setLabel(attrs: AttrsKeyComponent) = binding?.apply {
        actionButton.text = attrs.label
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        clickListener?.let { binding?.actionButton?.setOnClickListener(it) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding?.actionButton?.setOnClickListener(null)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // The stroke width is in pixels: 4 while selected, none otherwise.
        strokeWidth = if (selected) 4 else 0
    }

    /**
     * Moves focus to the inner button; reports true when there is no binding or button to focus.
     */
    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?) =
        binding?.actionButton?.requestFocus() ?: true

    fun applyInsetForeground(attrs: AttrsKeyComponent) = binding?.apply {
        attrs.icon?.let {
            val icon = ColorResolver.getDrawable(context, it)
            // The icon is inset 8 dp on the left and right and 5 dp on the top and bottom; a null
            // icon leaves the foreground unchanged.
            val margin = DimensionConverter.dpToPixel(8, context)
            val height = DimensionConverter.dpToPixel(5, context)
            actionButton.foreground = InsetDrawable(icon, margin, height, margin, height)
        }
    }

    fun setListeners(
        attrs: AttrsKeyComponent,
        clickEvent: UnaryFunction,
        focusEvent: BinaryFunction
    ) {
        // With no value there is no click listener, and a clickListener stored earlier is kept for
        // the next attach.
        attrs.value?.let { value ->
            clickListener = View.OnClickListener { clickEvent(value) }
            binding?.actionButton?.setOnClickListener(clickListener)
        }

        binding?.actionButton?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Reports the key's grid position only when it gains focus; losing focus reports
                // nothing.
                focusEvent(attrs.row, attrs.column)
            } else Unit
        }
    }

    fun bindAttributes(
        attrs: AttrsKeyComponent,
        clickEvent: UnaryFunction,
        focusEvent: BinaryFunction
    ) {
        setLabel(attrs)
        applyInsetForeground(attrs)
        // Must run before setListeners, or a key that has only a label gets no click listener.
        setDefaults(attrs)
        setListeners(attrs, clickEvent, focusEvent)
    }

}
