/*
 * Measures a width and a height, each from a given Context.
 */
package context;

import android.content.Context;

public interface SizeProvider {
    int measureWidth(Context context);
    int measureHeight(Context context);
}
