/*
 * Turns a color string into an Android color int, returning the given default when the string is
 * null or cannot be parsed.
 */
package colors;

import android.graphics.Color;

public abstract class ColorParser {
    public static final int parseColorOrDefault(String colorString, int defaultColor) {
        if (colorString != null) {
            try {
                return Color.parseColor(colorString);
            } catch (Exception e) {
            }
        }
        return defaultColor;
    }
}
