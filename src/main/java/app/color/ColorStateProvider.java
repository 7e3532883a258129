/*
 * Supplies a color state list for a context and int, plus a fallback color.
 */
package app.color;

import android.content.Context;
import android.content.res.ColorStateList;

public interface ColorStateProvider {

    ColorStateList getColorStateList(Context context, int i);

    int getFallbackColor();
}
