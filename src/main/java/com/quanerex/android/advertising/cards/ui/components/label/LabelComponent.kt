/*
 * Builds styled label text from a LabelDTO. The text is first formatted with its values. The
 * label's own style is rendered over the full range, then each value's style over its tagged
 * range, and the result is shown.
 */
package com.quanerex.android.advertising.cards.ui.components.label

import app.style.LabelSpanBuilder

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import formatting.formatText
import formatting.tagIndexes

import com.quanerex.android.advertising.cards.models.label.LabelDTO

open class LabelComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    public var spannableStringBuilder: SpannableStringBuilder = SpannableStringBuilder()

    fun bindLabel(labelDTO: LabelDTO?) {
        visibility = View.GONE

        // Null or empty text returns early and leaves the view GONE.
        val labelText = labelDTO?.text?.takeIf { it.isNotEmpty() } ?: return

        val newTagIndexes = tagIndexes(labelText, labelDTO.values)
        val formattedText = formatText(labelText, labelDTO.values)
        spannableStringBuilder = SpannableStringBuilder(formattedText)
        val labelSpanBuilder = LabelSpanBuilder(this@LabelComponent, spannableStringBuilder)

        labelSpanBuilder.render(labelDTO, 0, formattedText.length)

        labelDTO.values?.forEach { value ->
            val startIndex = newTagIndexes[value.tag]
            // A value spans its text length, or one character when that text is null or empty; for
            // example, start 5 with text "12.50" gives the range 5 to 10.
            val endIndex = startIndex?.plus(value.text?.takeIf { it.isNotEmpty() }?.length ?: 1)

            // Every value's tag must be in the index map, otherwise the !! throws
            // NullPointerException.
            labelSpanBuilder.render(value, startIndex!!, endIndex!!)
        }

        text = spannableStringBuilder
        visibility = View.VISIBLE
    }
}
