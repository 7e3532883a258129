/*
 * Fills TextView content from HTML, from aligned text lists, and sets its size from an enum.
 */
package app.extensions

import android.os.Build
import android.text.Html
import android.widget.TextView
import com.quanerex.android.remedy.dtos.TextArrayAlign
import com.quanerex.android.remedy.dtos.types.TextSize

fun TextView.setHtmlText(inputText: String) {
    // API 24 and up use the compact mode, where block elements are separated by single line
    // breaks.
    text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(
                inputText,
                Html.FROM_HTML_MODE_COMPACT
        )
    } else {
        @Suppress("DEPRECATION") Html.fromHtml(inputText)
    }
}

fun TextView.setTextArray(textArrayAlign: TextArrayAlign) {
    gravity = textArrayAlign.align.gravity
    // Each entry becomes a paragraph, so ["a","b"] gives "a\n\nb".
    text = textArrayAlign.text.joinToString("\n\n")
}

fun TextView.setTextSizeFromEnum(size: TextSize?) {
    // Sizes are in sp; a null or unlisted size leaves the current size untouched.
    when (size) {
        TextSize.XXSMALL -> this.textSize = 12f
        TextSize.XSMALL -> this.textSize = 14f
        TextSize.SMALL -> this.textSize = 16f
        TextSize.MEDIUM -> this.textSize = 18f
        TextSize.LARGE -> this.textSize = 20f
        else -> {
        }
    }
}
