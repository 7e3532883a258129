/*
 * Picks a movement method for text: the shared link movement instance when the text holds
 * clickable spans, and null otherwise.
 */
package app.modal.result

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.text.style.ClickableSpan

/**
 * Helper method to interact with clickable links.
 * */
internal fun linkMovementFor(sequence: CharSequence?): MovementMethod? {
    // Null text yields no spans, and text that is not Spanned is wrapped in a SpannableString
    // before querying.
    val spans = sequence?.let {
        (it as? Spanned ?: SpannableString(it)).getSpans(
            0,
            it.length,
            ClickableSpan::class.java
        )
    } ?: emptyArray()
    return if (spans.isEmpty()) null else LinkMovementMethod.getInstance()
}
