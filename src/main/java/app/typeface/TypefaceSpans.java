/*
 * Wraps a Typeface in a TypefaceSpan through the constructor taking a Typeface.
 */
package app.typeface;

import android.graphics.Typeface;
import android.text.style.TypefaceSpan;

public abstract class TypefaceSpans {
    public static TypefaceSpan createSpan(Typeface typeface) {
        return new TypefaceSpan(typeface);
    }
}
