/*
 * Paints a rounded background drawable behind text spans whose Annotation value is "rounded", with
 * one segment for each line the span covers. setBackgroundLabel wraps the label text in such a
 * span and calls applyBackgroundStyle, which tints the drawable and sets backgroundEnabled to
 * decide whether onDraw paints it. The background is drawn before super.onDraw, so the text lands
 * on top. Each segment's top and bottom come from the layout's line offsets and its right edge
 * from the line's right, trimmed by widthIcon.
 */
package app.ui.label

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.text.Annotation
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.AttributeSet
import android.view.Gravity
import app.ui.money2.IconBinder
import app.ui.money2.LayoutLineHelper
import app.ui.res.LabelAttrs
import app.ui.res.R
import com.quanerex.android.advertising.cards.models.label.IconDTO
import com.quanerex.android.advertising.cards.models.label.LabelDTO
import com.quanerex.android.advertising.cards.models.styles.TextStyle
import com.quanerex.android.advertising.cards.ui.components.label.LabelComponent

abstract class RoundedLabelComponent(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : LabelComponent(context, attrs, defStyleAttr) {

    private var backgroundEnabled: Boolean = true
    /**
     * Pixel width kept for an icon, which computeSegmentWidth subtracts on the last or single
     * line.
     */
    var widthIcon: Int = 0

    val backgroundDrawable: Drawable?

    init {
        // The typed array is recycled right after reading. A missing drawable leaves
        // backgroundDrawable null, and then onDraw never paints a background.
        val a = context.obtainStyledAttributes(attrs, LabelAttrs.attrs, 0, R.style.defStyleRes)
        backgroundDrawable = a.getDrawable(LabelAttrs.backgroundDrawableIndex)
        a.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        val text = this.text
        val layout = this.layout

        // A background needs a laid-out layout and Spanned text; otherwise only the normal text
        // drawing happens.
        if (text is Spanned && layout != null && backgroundDrawable != null && backgroundEnabled) {
            layout.drawRoundedBackground(text, canvas)
        }

        super.onDraw(canvas)
    }

    private fun Layout.drawRoundedBackground(
        text: Spanned,
        canvas: Canvas
    ) {
        val annotations: Array<out Annotation> =
            text.getSpans(0, text.length, Annotation::class.java)

        annotations.forEach { annotation ->
            if (annotation.value == "rounded") {
                val spanStart = text.getSpanStart(annotation)
                val spanEnd = text.getSpanEnd(annotation)

                // A span that wraps over three lines gives firstLine..lastLine three iterations
                // and three drawn segments.
                val firstLine = this.getLineForOffset(spanStart)
                val lastLine = this.getLineForOffset(spanEnd)

                for (line in firstLine..lastLine) {
                    // The first segment starts at the view's top edge and the last ends at its
                    // full height, so padding above and below the text is covered too.
                    val top = if (line == firstLine) {
                        0
                    } else {
                        getLineTopOffset(line, this)
                    }

                    val bottom = if (line == lastLine) {
                        this@RoundedLabelComponent.height
                    } else {
                        getLineBottomOffset(line, this)
                    }

                    // Only the right edge varies; the left bound of every segment is 0.
                    val right = computeSegmentWidth(line, firstLine, lastLine, this@RoundedLabelComponent.width, widthIcon,(this.getLineRight(line)).toInt(), this@RoundedLabelComponent.paddingRight)

                    backgroundDrawable?.setBounds(0, top, right, bottom)
                    backgroundDrawable?.draw(canvas)
                }
            }
        }
    }

    /**
     * For example, lineBottom 40, layout topPadding 4 and view paddingTop 6 give 40 - 4 + 12 = 48.
     */
    private fun getLineBottomOffset(line: Int, layout: Layout?): Int {
        val lineBottom = layout?.let { LayoutLineHelper.getLineBottom(it, line) } ?: 0
        val topPadding = layout?.topPadding ?: 0
        val rendered = (-1) * topPadding + paddingTop * 2

        return rendered + lineBottom
    }

    private fun getLineTopOffset(line: Int, layout: Layout?): Int =
        layout?.getLineTop(line) ?: 0

    private fun computeSegmentWidth(
        line: Int,
        firstLine: Int,
        lastLine: Int,
        parentWidth: Int,
        widthIcon:Int,
        lineRight: Int,
        paddingRight: Int
    ): Int = when {
        // With width 300 and widthIcon 24, a one-line span ends at 276. A last line with lineRight
        // 100 and paddingRight 8 ends at 100 + 16 - 24 = 92. A middle line ends at lineRight + 16.
        line == firstLine && line == lastLine -> {
            parentWidth - widthIcon
        }
        // When the last line's right edge equals widthIcon, the segment gets zero width.
        line == lastLine && lineRight == widthIcon -> 0
        line == lastLine && lineRight != widthIcon -> lineRight + paddingRight * 2 - widthIcon
        else -> lineRight + paddingRight * 2
    }

    /**
     * A null string yields null. Text that Color.parseColor cannot parse also yields null.
     */
    private fun parseColorOrNull(text: String?): Int? =
        text?.let {
            try {
                Color.parseColor(it)
            } catch (e: IllegalArgumentException) {
                null
            }
        }


    fun setBackgroundLabel(
        labelDto: LabelDTO? = null,
        textStyle: TextStyle? = null,
        iconDto: IconDTO? = null
    ) {
        // Empty or null label text leaves the text untouched. A non-blank inherited
        // spannableStringBuilder is kept and only re-annotated, so labelDto text does not replace
        // it.
        if (labelDto?.text.isNullOrEmpty().not()) {
            if (spannableStringBuilder.isBlank()) {
                spannableStringBuilder = SpannableStringBuilder(labelDto?.text)
            }
            // The span runs over the whole text, so onDraw finds it by its "rounded" value and
            // spans every line.
            spannableStringBuilder.setSpan(
                Annotation("span", "rounded"),
                0,
                spannableStringBuilder.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            text = spannableStringBuilder
            layoutParams
            gravity = Gravity.CENTER_VERTICAL
            visibility = VISIBLE
        }

        // The style is applied even when the label text is empty.
        applyBackgroundStyle(textStyle)

        if (iconDto != null) {
            IconBinder.bind(this@RoundedLabelComponent, iconDto)
        }
    }

    private fun applyBackgroundStyle(textStyle: TextStyle?) {
        // The background starts off and is turned on only by a parsable color. A missing or
        // invalid color resets padding to label_padding_top on top and zero on the other sides.
        backgroundEnabled = false

        textStyle?.backgroundColor?.let {
            parseColorOrNull(it)?.let { color ->
                backgroundDrawable?.colorFilter =
                    PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                backgroundEnabled = true
            } ?: setPadding(0, resources.getDimensionPixelSize(R.dimen.label_padding_top), 0, 0)

        } ?: setPadding(0, resources.getDimensionPixelSize(R.dimen.label_padding_top), 0, 0)


    }
}
