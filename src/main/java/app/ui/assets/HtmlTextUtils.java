/*
 * Renders an HTML string into a TextView, with links made clickable through a callback in place of
 * the default URL handling. setHtmlText parses the HTML, swaps each URLSpan for a ClickableSpan
 * that hands the URL to a LinkClickListener, and enables link movement. Any exception is sent to
 * the crash reporter instead of being thrown.
 */
package app.ui.assets;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import app.brivilix.CrashReporter;

import com.quanerex.android.commons.brivilix.TrackableException;

public abstract class HtmlTextUtils {
    public static final String TAG = "f";

    /**
     * The replacement copies the original span's start, end and flags so it covers the same text;
     * removing the URLSpan stops its own click handling.
     */
    public static void replaceUrlSpan(SpannableStringBuilder strBuilder, final URLSpan span, final LinkClickListener listener) {
        final int start = strBuilder.getSpanStart(span);
        final int end = strBuilder.getSpanEnd(span);
        final int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // A null listener leaves links clickable but with no effect.
                if (listener != null) {
                    listener.onLinkClick(span.getURL());
                }
            }
        };
        strBuilder.setSpan(clickableSpan, start, end, flags);
        strBuilder.removeSpan(span);
    }

    @SuppressWarnings("deprecation")
    public static void setHtmlText(TextView linkText, String html, LinkClickListener listener) {
        try {
            final CharSequence sequence = Html.fromHtml(html);
            final SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
            // The spans are gathered into an array first, so the loop works on a fixed set while
            // spans are swapped.
            final URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);

            for (URLSpan span : urls) {
                replaceUrlSpan(strBuilder, span, listener);
            }

            linkText.setText(strBuilder);
            // Without LinkMovementMethod the TextView would not pass taps on to the clickable
            // spans.
            linkText.setMovementMethod(LinkMovementMethod.getInstance());

        } catch (Exception ex) {
            CrashReporter.recordException(new TrackableException(TAG + " setTextViewHTML()", ex));
        }
    }

    public interface LinkClickListener {
        void onLinkClick(String url);
    }
}
