package app.ui.factory

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import andes.color.AndesColor
import app.text2.BodyBolds

/**
 * The body of a feedback screen: its overline, title, description and highlight texts, the error
 * code block (container, icon and code) and the asset's container. A subclass finds the views in
 * initViews; bind shows a screen's texts, each text view hidden when its text is empty. Written
 * from its subclass (FeedbackErrorView).
 */
abstract class AdIterator(context: Context) : FrameLayout(context) {
    lateinit var errorContainer: View
    lateinit var errorImage: ImageView
    lateinit var overline: TextView
    lateinit var description: TextView
    lateinit var title: TextView
    lateinit var errorCode: TextView
    lateinit var highlight: TextView
    lateinit var assetContainer: ViewGroup

    open fun initViews() {
    }

    open fun bind(feedbackText: FailureScreenText, useAnimation: Boolean) {
        title.showText(feedbackText.title)
        description.showText(feedbackText.description?.text)
        highlight.showText(feedbackText.highlight)
        overline.showText(feedbackText.subtitle)
        feedbackText.description?.bolds?.let { description.setBodyBolds(it) }
    }

    private fun TextView.showText(value: String?) {
        text = value
        visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}

/**
 * Colours the range of this text view's text.
 */
internal fun TextView.F(range: IntRange, color: AndesColor) {
    val spannable = SpannableString(text)
    spannable.setSpan(ForegroundColorSpan(color.getColor(context)), range.first, range.last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    text = spannable
}

/**
 * Sets this text view's bold ranges; ranges outside the text are skipped.
 */
internal fun TextView.setBodyBolds(bodyBolds: BodyBolds) {
    val spannable = SpannableString(text)
    bodyBolds.bolds.filter { it.isValidFor(spannable) }.forEach {
        spannable.setSpan(StyleSpan(Typeface.BOLD), it.startIndex, it.endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    text = spannable
}
