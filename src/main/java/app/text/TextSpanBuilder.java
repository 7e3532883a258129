/*
 * Contract for producing a SpannableStringBuilder from a numeric value, a text style and options,
 * four boolean flags, two floats and a string.
 */
package app.text;

import android.text.SpannableStringBuilder;

import styles.TextOptions;
import styles.TextStyle;

public interface TextSpanBuilder {
    SpannableStringBuilder buildText(double value, TextStyle textStyle, TextOptions textOptions,
                                     boolean firstOption, float firstValue, float secondValue, boolean secondOption,
                                     boolean thirdOption, boolean fourthOption, String text);
}
