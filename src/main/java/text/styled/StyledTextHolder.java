/*
 * Pairs a text with a TextColor style and lets it be applied to a SpannableStringBuilder.
 */
package text.styled;

import android.text.SpannableStringBuilder;

import color.TextColor;

public interface StyledTextHolder {
    TextColor getStyle();

    void applyTo(SpannableStringBuilder builder);

    String getText();
}
