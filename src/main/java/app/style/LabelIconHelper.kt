/*
 * Places drawables over label ranges as ImageSpans. appendIconFromUrl optionally shows a bundled
 * placeholder, then loads the icon through IconLoader. Both paths go through loadDrawableInto,
 * which hands sizing to applyIcon. applyIconSpan then attaches the span and pushes the updated
 * text back into the view.
 */
package app.style

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.res.labels.LabelIcons
import android.text.style.ImageSpan
import app.ui.money2.IconLoader
import app.ui.money2.applyIcon
import com.quanerex.android.advertising.cards.models.styles.TextStyle

internal object LabelIconHelper {
    /**
     * Width and height come from the style, so a null style, as for the placeholder, passes nulls
     * to applyIcon. The lambda that places the span is handed to applyIcon.
     */
    fun loadDrawableInto(
        drawable: Drawable, style: TextStyle?, start: Int, end: Int,
        builder: SpannableStringBuilder, textView: AppCompatTextView
    ) {
        applyIcon(
            textView,
            style?.width,
            style?.height,
            drawable
        ) {
            applyIconSpan(builder, start, end, drawable, textView)
        }
    }

    fun appendIconFromUrl(
        textView: AppCompatTextView,
        spannableStringBuilder: SpannableStringBuilder,
        start: Int,
        end: Int,
        style: TextStyle?,
        url: String?,
        loadingIcon: Boolean
    ) {
        // Null, empty or whitespace-only urls return without touching the text.
        url.takeIf { !it.isNullOrBlank() }?.let {

            if (loadingIcon) {
                // The placeholder is a local resource applied at once, and !! throws if it cannot
                // be loaded.
                ContextCompat.getDrawable(
                    textView.context,
                    LabelIcons.ICON
                )!!.let { drawable ->
                    loadDrawableInto(
                        drawable,
                        null,
                        start,
                        end,
                        spannableStringBuilder,
                        textView
                    )
                }
            }

            // The loaded drawable is applied in the callback, using the label's style for sizing
            // over the same start..end.
            IconLoader.loadIcon(
                it,
                textView.context
            ) { drawable ->
                loadDrawableInto(drawable, style, start, end, spannableStringBuilder, textView)
            }
        }
    }


    /**
     * Attaches the bundled icon with zero height and the given width, or zero when width is null.
     * It takes up that width over the range while its zero height keeps it from showing.
     */
    fun addIconSpan(
        width: Int?,
        start: Int,
        end: Int,
        spannableStringBuilder: SpannableStringBuilder,
        textView: AppCompatTextView
    ) {

        ContextCompat.getDrawable(
            textView.context,
            LabelIcons.ICON
        )!!.let {
            it.setBounds(0, 0, width ?: 0, 0)
            spannableStringBuilder.setSpan(ImageSpan(it), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
    }

    fun applyIconSpan(
        spannableStringBuilder: SpannableStringBuilder,
        start: Int,
        end: Int,
        icon: Drawable,
        textView: TextView
    ) {
        // An ImageSpan draws the drawable in place of the characters start..end.
        spannableStringBuilder.setSpan(ImageSpan(icon), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        // Reassigning the text makes the view pick up the span added after the text was set, and
        // onPreDraw is then called directly.
        textView.text = spannableStringBuilder
        textView.onPreDraw()
    }
}
