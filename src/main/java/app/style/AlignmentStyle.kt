/*
 * Sets a text view's gravity from a style's alignment, then forwards the same style and range to
 * the next styler in the chain.
 */
package app.style

import android.content.Context
import android.text.SpannableStringBuilder
import androidx.appcompat.widget.AppCompatTextView
import com.quanerex.android.advertising.cards.models.styles.Alignment
import com.quanerex.android.advertising.cards.models.styles.TextStyle

class AlignmentStyle(
    private val spannableStringBuilder: SpannableStringBuilder,
    private var textView: AppCompatTextView? = null,
    private val context: Context? = null
) : TextStyleCallback {

    private var nextStyle: TextStyleCallback? = null

    override fun applyStyle(style: TextStyle?, start: Int, end: Int) {
        // Gravity affects the whole view, not just start..end. A null style or alignment, an
        // alignment with no matching gravity, or a missing view leaves the gravity unchanged.
        style?.alignment?.let {
            Alignment.findGravity(it)?.let { gravity ->
                textView?.gravity = gravity
            }
        }
        nextStyle?.applyStyle(style, start, end)
    }

    fun setNextStyle(nextStyle: TextStyleCallback) {
        this.nextStyle = nextStyle
    }
}
