/*
 * Renders a highlight text view whose margins, padding and line spacing are set once at
 * construction. Padding comes from the view's XML attributes and falls back to highlight dimension
 * resources. The extra line spacing is then derived from that padding. bind casts the generic DTO
 * to a HighlightComponentDTO. bindHighlight then applies the secondary margins, followed by the
 * inherited label binding and styling.
 */
package com.quanerex.android.advertising.cards.ui.components.highlight

import velvabex.ComponentBinder

import widget.BaseTextView

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.quanerex.android.advertising.cards.R
import com.quanerex.android.advertising.cards.models.ComponentDTO
import com.quanerex.android.advertising.cards.models.highlight.HighlightComponentDTO

@SuppressLint("CustomViewStyleable")
class HighlightComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : BaseTextView(context, attrs, defStyleAttr), ComponentBinder {

    init {
        // Installing LinearLayout params up front gives setMargins MarginLayoutParams to cast
        // later.
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            topMargin = resources.getDimensionPixelSize(R.dimen.cui_component_highlight_margin)
        }
        // Each padding side uses the XML value when one is set, else its default dimension. The
        // typed array is recycled in finally, so it is released even if a read throws.
        context.obtainStyledAttributes(attrs, R.styleable.Cui, 0, 0).apply {
            try {
                setPadding(
                    getDimensionPixelOffset(
                        R.styleable.Cui_android_paddingStart,
                        context.resources.getDimensionPixelOffset(R.dimen.cui_component_highlight_default_padding_start)
                    ),
                    getDimensionPixelOffset(
                        R.styleable.Cui_android_paddingTop,
                        context.resources.getDimensionPixelOffset(R.dimen.cui_component_highlight_default_padding_top)
                    ),
                    getDimensionPixelOffset(
                        R.styleable.Cui_android_paddingEnd,
                        context.resources.getDimensionPixelOffset(R.dimen.cui_component_highlight_default_padding_end)
                    ),
                    getDimensionPixelOffset(
                        R.styleable.Cui_android_paddingBottom,
                        context.resources.getDimensionPixelOffset(R.dimen.cui_component_highlight_default_padding_bottom)
                    )
                )
            } finally {
                recycle()
            }
        }
        val lineSpacing = resources.getDimensionPixelSize(R.dimen.cui_component_label_line_spacing)
        // Extra space per line is both vertical paddings plus the current extra and a label
        // spacing dimension; for example, paddings 4 and 4, extra 0 and spacing 6 give 14 px with
        // a multiplier of 1.
        val minLineHeight = paddingTop + lineSpacingExtra + paddingBottom + lineSpacing
        setLineSpacing(minLineHeight.toFloat(), 1f)
    }

    private fun setMargins(isSecondary: Boolean) {
        // Only secondary highlights change margins; any other highlight keeps its current margins.
        if (isSecondary) {
            with(layoutParams as ViewGroup.MarginLayoutParams) {
                topMargin = resources.getDimensionPixelSize(R.dimen.cui_component_highlight_secondary_margin_top)
                bottomMargin = resources.getDimensionPixelSize(R.dimen.cui_component_highlight_secondary_margin_bottom)
            }
        }
    }

    fun bindHighlight(componentDTO: HighlightComponentDTO?) {
        // Starts hidden, so a null DTO leaves the view GONE. Margins are set before the label and
        // styles are applied.
        visibility = View.GONE
        componentDTO?.let {
            setMargins(it.isSecondary)
            bindLabel(it.label)
            applyStyles(it.label, it.styles, it.icon)
        }
    }

    override fun bind(dto: ComponentDTO?) {
        // Accepts only a HighlightComponentDTO or null; any other type throws ClassCastException.
        bindHighlight(dto as HighlightComponentDTO?)
    }
}
