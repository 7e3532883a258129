/*
 * Receives a text style to apply between a start and an end position.
 */
package app.style;

import com.quanerex.android.advertising.cards.models.styles.TextStyle;

public interface TextStyleCallback {
    void applyStyle(TextStyle textStyle, int start, int end);
}
